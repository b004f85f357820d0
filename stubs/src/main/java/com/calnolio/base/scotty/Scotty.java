// Stand-in for the maker's object serialization: the serialized form here is JSON, read with Jackson.
package com.calnolio.base.scotty;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public final class Scotty {
    public static <T> T materialize(byte[] serialized, Class<T> type) throws IOException {
        return new ObjectMapper().readValue(serialized, type);
    }
}
