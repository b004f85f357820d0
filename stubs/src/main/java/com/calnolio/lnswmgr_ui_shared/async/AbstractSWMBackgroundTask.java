// Stand-in for the Software Manager's background task, 0..100 %; never executed.
package com.calnolio.lnswmgr_ui_shared.async;

import org.apache.logging.log4j.Logger;

import ln.base_binding.notnull.SimpleNotNullProperty;
import ln.base_data.text.Name;
import ln.base_data.text.Text;
import ln.ui_node.control.progress.AbstractUIBackgroundTask;
import ln.ui_node.window.master.UIFrame;

public abstract class AbstractSWMBackgroundTask<V> extends AbstractUIBackgroundTask<V> {
    protected AbstractSWMBackgroundTask(UIFrame frame, Abortable abortable, Progress progress, int maxPercent,
            SimpleNotNullProperty<Text> initialStatusInfo) {
    }

    public abstract Name getTaskName();

    protected abstract V execute() throws Exception;

    protected abstract Logger getLogger();
}
