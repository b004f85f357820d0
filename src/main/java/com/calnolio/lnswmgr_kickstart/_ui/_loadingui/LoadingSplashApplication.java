/*
 * Builds the undecorated splash window that shows a loading image above the progress of a
 * background task. The constructor loads a large and a small image from resources next to the
 * class. It also makes each change of the view's task repack and recenter the frame later on the
 * UI thread. When the framework asks for the visual root, the frame is captured and styled, and
 * its zoom scale is watched: the big image is used for zoom above 1 and the small one otherwise.
 */
package com.calnolio.lnswmgr_kickstart._ui._loadingui;

import com.calnolio.lnswmgr_core.util.FilesUtil;
import com.calnolio.lnswmgr_kickstart._ui._styling.KickstartStyleSheet;
import com.calnolio.lnswmgr_ui_shared.styling.DialogStyler;

import ln.base_binding.notnull.SimpleNotNullProperty;
import ln.base_binding.object.ObjectProperty;
import ln.base_data.i18n.UIText;
import ln.base_data.other.Image;
import ln.base_data.text.Identifier;
import ln.base_locale.BaseLocaleManager;
import ln.ui_node.StyleService;
import ln.ui_node.UINodeService;
import ln.ui_node.control.progress.BackgroundTask;
import ln.ui_node.window.UIWindowContext;
import ln.ui_node.window.master.MasterWindowDecorationType;
import ln.ui_node.window.master.UIFrame;
import ln.ui_visual.AbstractVisualBasedApplication;
import ln.ui_visual.Visual;
import ln.ui_visual.splash.SplashView;

import org.jetbrains.annotations.NotNull;

final class LoadingSplashApplication extends AbstractVisualBasedApplication {

    private static final int BIG_WIDTH = 1299;
    private static final int BIG_HEIGHT = 472;
    private static final int SMALL_WIDTH = 325;
    private static final int SMALL_HEIGHT = 118;
    private static final double BIG_IMAGE_SCALE = 0.25;
    private static final String BIG_IMAGE_FILE = "LN_LoadingBig.png";
    private static final String SMALL_IMAGE_FILE = "LN_LoadingSmall.png";

    private UIFrame frame;
    private final SplashView splashView;

    private final Image bigImage;
    private final Image smallImage;

    LoadingSplashApplication() {
        super(UIText.DE("Bitte warten"), false, false, MasterWindowDecorationType.UNDECORATED,
                (application, property) -> new UIWindowContext(application,
                        new SimpleNotNullProperty<>(BaseLocaleManager.getDataFormatContext())));

        splashView = new SplashView(Identifier.valueOf("SplashScreen"));

        splashView.applyStyleSheet(new KickstartStyleSheet(StyleService.get().getUINodeStyleSheetManager().getStyleWorld()));

        bigImage = FilesUtil.loadImage(LoadingSplashApplication.class.getResource(BIG_IMAGE_FILE), BIG_WIDTH, BIG_HEIGHT);
        smallImage = FilesUtil.loadImage(LoadingSplashApplication.class.getResource(SMALL_IMAGE_FILE), SMALL_WIDTH, SMALL_HEIGHT);

        // The listener runs the repack through runLater and uses the frame field, which is set in
        // createVisualRoot.
        splashView.propTask().addInvalidationListener(objectProperty -> {
            UINodeService.get().runLater(() -> {
                frame.pack();
                UINodeService.get().centerWindowOnScreen(frame);
            });
        });
    }

    @NotNull
    ObjectProperty<BackgroundTask<?>> getTaskProperty() {
        return splashView.propTask();
    }

    @NotNull
    UIFrame getFrame() {
        return frame;
    }

    @Override
    protected Visual createVisualRoot(@NotNull UIFrame frame) {
        // Stored here for getFrame and for the repack listener registered in the constructor.
        this.frame = frame;
        DialogStyler.applyStyling(frame, KickstartStyleSheet::new);
        frame.propScrollable().set(false);
        // Zoom values above 1 swap to the larger image, and 1 or less to the smaller one. The
        // small image is then set at once, so the view has an image before any zoom change.
        frame.getZoomScale().addChangeListener((s, oldZoom, newZoom) -> {
            if (newZoom.doubleValue() > 1) {
                useBigImage();
            }
            else {
                useSmallImage();
            }
        });
        useSmallImage();
        return splashView;
    }

    private void useSmallImage() {
        splashView.propImage().set(smallImage);
        splashView.propImageFitWidth().set(SMALL_WIDTH);
        splashView.propImageFitHeight().set(SMALL_HEIGHT);
    }

    private void useBigImage() {
        splashView.propImage().set(bigImage);
        // The big image is fitted to ceil(1299 × 0.25) = 325 by ceil(472 × 0.25) = 118, the same
        // box as the small image. Zooming therefore swaps in a higher-resolution source without
        // changing the layout size.
        splashView.propImageFitWidth().set((int) Math.ceil(BIG_WIDTH * BIG_IMAGE_SCALE));
        splashView.propImageFitHeight().set((int) Math.ceil(BIG_HEIGHT * BIG_IMAGE_SCALE));
    }
}
