/* Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), which no registry serves: only the members this app
   calls. The pages are rendered with android.graphics.pdf.PdfRenderer into ImageViews in a vertical scrolling list. */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.IOException;

public class PDFView extends ScrollView {

    private final LinearLayout mPages;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPages = new LinearLayout(context);
        mPages.setOrientation(LinearLayout.VERTICAL);
        addView(mPages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /**
     * Renders all pages at once on the calling thread; the library decodes in the background and
     * draws only the pages in view.
     */
    private void load(File file, int defaultPage, int spacingDp) {
        mPages.removeAllViews();
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int spacing = (int) (spacingDp * getResources().getDisplayMetrics().density);
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView imageView = new ImageView(getContext());
                    imageView.setAdjustViewBounds(true);
                    imageView.setImageBitmap(bitmap);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    params.topMargin = i == 0 ? 0 : spacing;
                    mPages.addView(imageView, params);
                }
            }
        } catch (IOException | RuntimeException | LinkageError e) {
            Log.e("PDFView", "cannot render " + file, e);
            return;
        }
        if (defaultPage > 0 && defaultPage < mPages.getChildCount()) {
            final View page = mPages.getChildAt(defaultPage);
            post(() -> scrollTo(0, page.getTop()));
        }
    }

    public class Configurator {
        private final File mFile;
        private int mDefaultPage;
        private int mSpacing;

        private Configurator(File file) {
            mFile = file;
        }

        /**
         * Ignored like the other empty setters, where the library applies the setting; pages
         * always stack vertically here.
         */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            mDefaultPage = page;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        /**
         * Ignored, so an encrypted file makes PdfRenderer throw and load just logs it; the library
         * opens it with the password.
         */
        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(View scrollHandle) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        public Configurator spacing(int spacing) {
            mSpacing = spacing;
            return this;
        }

        public void load() {
            PDFView.this.load(mFile, mDefaultPage, mSpacing);
        }
    }
}
