// Stand-in for the maker's locale manager: the BaseLocaleManagerService provider found through ServiceLoader.
package ln.base_locale;

import java.util.ServiceLoader;

import ln.base_data.locale.DataFormatContext;

public final class BaseLocaleManager {
    private static BaseLocaleManagerService service;

    public static synchronized DataFormatContext getDataFormatContext() {
        if (service == null) {
            service = ServiceLoader.load(BaseLocaleManagerService.class).findFirst().orElseThrow();
        }
        return service.getDataFormatContext();
    }
}
