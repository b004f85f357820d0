// Stand-in for the Software Manager's logging set-up: data/logs/kickstart.log, errors also on stderr; stdout stays free.
package com.calnolio.lnswmgr_core.util;

import com.calnolio.program.ProgramPaths;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilderFactory;

public final class LogUtil {
    public static void initLogger() {
        var builder = ConfigurationBuilderFactory.newConfigurationBuilder();
        var layout = builder.newLayout("PatternLayout").addAttribute("pattern", "%d %-5level %c{1} - %msg%n");
        builder.add(builder.newAppender("file", "File").add(layout).addAttribute("fileName",
                ProgramPaths.get().programDataDirectory.logDirectory.filePathOf("kickstart.log").toString()));
        builder.add(builder.newAppender("stderr", "Console").add(layout).addAttribute("target", "SYSTEM_ERR"));
        builder.add(builder.newRootLogger(Level.TRACE).add(builder.newAppenderRef("file"))
                .add(builder.newAppenderRef("stderr").addAttribute("level", Level.ERROR)));
        Configurator.reconfigure(builder.build());
    }
}
