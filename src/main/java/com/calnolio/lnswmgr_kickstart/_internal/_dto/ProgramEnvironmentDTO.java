/*
 * Copies a ProgramEnvironment into a flat snapshot of strings, primitives, a parameter map and two
 * nested holder classes, and turns that snapshot into pretty-printed JSON. The static factory runs
 * the private constructor, which reads each source field once. Paths, ids and the proxy type
 * become strings, while absent optional values stay null. When toJson is called, Jackson picks up
 * the public final fields of the outer class and of both nested holders. The trust store and proxy
 * passwords are turned into plain character arrays, so they become part of the JSON output.
 */
package com.calnolio.lnswmgr_kickstart._internal._dto;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnolio.base.collection.JdkCollectionBridge;
import com.calnolio.base.misc.ProxySettings;
import com.calnolio.lnswmgr_core.KickStarterException;
import com.calnolio.program.ProgramEnvironment;
import com.calnolio.program.SwReleaseDirectory;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProgramEnvironmentDTO {

    @NotNull
    public final String programId;
    @NotNull
    public final String programName;
    @NotNull
    public final String installationDir;
    @NotNull
    public final String programDescriptorPath;

    @NotNull
    public final Map<String, String> installationParameters = new HashMap<>();

    @NotNull
    public final String softwareManagerSwReleaseId;

    @Nullable
    public final SwReleaseDirectoryDTO swReleaseDirectory;

    @NotNull
    public final String installedHost;
    @NotNull
    public final String host;
    @NotNull
    public final ProxySettingsDTO hostProxySettings;

    @Nullable
    public final String executionContext;
    @Nullable
    public final String gotoURIQuery;
    @Nullable
    public final String gotoURIFragment;

    @NotNull
    public final String dictionaryBundlePath;
    @NotNull
    public final String defaultLanguageTag;
    public final double defaultUIScale;

    @Nullable
    public final String trustStorePath;
    public final char @Nullable[] trustStorePassword;

    public static ProgramEnvironmentDTO of(@NotNull ProgramEnvironment programEnvironment) {
        return new ProgramEnvironmentDTO(programEnvironment);
    }

    private ProgramEnvironmentDTO(@NotNull ProgramEnvironment programEnvironment) {
        programId = programEnvironment.programId;
        programName = programEnvironment.programName;
        installationDir = programEnvironment.installationDir.toString();
        programDescriptorPath = programEnvironment.programDescriptorPath.toString();

        // A null parameter list leaves the map empty instead of failing. Collectors.toMap throws
        // IllegalStateException when two parameters share an identifier and NullPointerException
        // when a value is null, so identifiers must be unique and values set.
        if (programEnvironment.installationParameterValues != null) {
            installationParameters.putAll(JdkCollectionBridge.asJdkList(programEnvironment.installationParameterValues)
                    .stream()
                    .collect(Collectors.toMap(pv -> pv.identifier, pv -> pv.value)));
        }

        softwareManagerSwReleaseId = programEnvironment.softwareManagerSwReleaseId.toString();
        // When the environment has no release directory, this field is null and is written as null
        // in the JSON.
        swReleaseDirectory = programEnvironment.swReleaseDirectory != null
                ? new SwReleaseDirectoryDTO(programEnvironment.swReleaseDirectory)
                : null;

        installedHost = programEnvironment.installedHost;
        host = programEnvironment.host;
        hostProxySettings = new ProxySettingsDTO(programEnvironment.hostProxySettings);

        executionContext = programEnvironment.executionContext;
        gotoURIQuery = programEnvironment.gotoURIQuery;
        gotoURIFragment = programEnvironment.gotoURIFragment;

        dictionaryBundlePath = programEnvironment.dictionaryBundlePath.toString();
        defaultLanguageTag = programEnvironment.defaultLanguageTag;
        defaultUIScale = programEnvironment.defaultUIScale;

        trustStorePath = programEnvironment.trustStorePath != null
                ? programEnvironment.trustStorePath.toString()
                : null;

        // Both branches assign the final field. The plain-text holder is closed by
        // try-with-resources once its array has been taken, and the field keeps that array
        // reference.
        if (programEnvironment.trustStorePassword != null) {
            try (var plainPassword = programEnvironment.trustStorePassword.toPlainText()) {
                this.trustStorePassword = plainPassword.array();
            }
        }
        else {
            this.trustStorePassword = null;
        }
    }

    /**
     * Serializes the public fields with a fresh ObjectMapper on each call. A Jackson failure is
     * rethrown as KickStarterException with the cause attached.
     */
    public String toJson() throws KickStarterException {
        var objectMapper = new ObjectMapper();
        try {
            return objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(this);
        } catch (JsonProcessingException e) {
            throw new KickStarterException("Couldn't convert ProgramEnvironment to JSON!", e);
        }
    }

    /**
     * Nested holder, so the release directory appears in the JSON as an object holding its id
     * string and version number.
     */
    private static final class SwReleaseDirectoryDTO {
        @NotNull
        public final String swReleaseId;
        public final int versionNo;

        private SwReleaseDirectoryDTO(SwReleaseDirectory swReleaseDirectory) {
            this.swReleaseId = swReleaseDirectory.swReleaseId.toString();
            this.versionNo = swReleaseDirectory.versionNo;
        }
    }

    private static final class ProxySettingsDTO {
        @NotNull
        public final String type;
        @Nullable
        public final String host;
        @Nullable
        public final String userName;
        public final char @Nullable[] password;

        public final boolean bypassLocalAddresses;

        private ProxySettingsDTO(@NotNull ProxySettings proxySettings) {
            // The proxy type is stored by its enum constant name rather than its ordinal.
            type = proxySettings.type.name();
            // Host and user name are unwrapped to their string values, or null when not set.
            host = proxySettings.host != null ? proxySettings.host.value : null;
            userName = proxySettings.userName != null ? proxySettings.userName.value : null;

            // Same pattern as the trust store password: the plain-text holder is closed after its
            // array is taken, and a missing password stays null.
            if (proxySettings.password != null) {
                try (var plainPassword = proxySettings.password.toPlainText()) {
                    this.password = plainPassword.array();
                }
            }
            else {
                this.password = null;
            }

            bypassLocalAddresses = proxySettings.bypassLocalAddresses;
        }
    }
}
