/*
 * Renders a native ad: createView builds a white vertical layout of title, description and button
 * and keeps those three views in fields. renderAdView then fills them from the ad and lists them
 * as the clickable views. Because the fields hold the views of the latest createView, renderAdView
 * must come after it and fills the layout that was built last. A close image set beforehand is
 * wired to report a dislike to the ad.
 */
package com.callevex.manager.topon;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a native ad as a title, a description and a call-to-action button.
 */
public class NativeDemoRender implements ATNativeAdRenderer {
    private final Context context;
    /**
     * Refilled on each render and handed out by getClickView, so it is empty before the first
     * render.
     */
    private final List<View> clickViews = new ArrayList<>();
    private ImageView closeView;
    private TextView title;
    private TextView desc;
    private Button cta;

    public NativeDemoRender(Context context) {
        this.context = context;
    }

    public void setCloseView(ImageView closeView) {
        this.closeView = closeView;
    }

    public void setWhetherSettingDownloadConfirmListener(boolean whether) {
        // Nothing here downloads, so there is no download confirmation to set up.
    }

    public List<View> getClickView() {
        return clickViews;
    }

    @Override
    public View createView(Context context) {
        // Built with the context given to the constructor, not the one passed in.
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        title = new TextView(this.context);
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        desc = new TextView(this.context);
        desc.setTextColor(Color.DKGRAY);
        cta = new Button(this.context);
        layout.addView(title);
        layout.addView(desc);
        layout.addView(cta);
        return layout;
    }

    @Override
    public void renderAdView(View view, final NativeAd ad) {
        title.setText(ad.getTitle());
        desc.setText(ad.getDescriptionText());
        cta.setText(ad.getCallToActionText());
        // Clearing first keeps a second render from listing the same views twice.
        clickViews.clear();
        clickViews.add(title);
        clickViews.add(desc);
        clickViews.add(cta);
        // With no close view set, no dislike button is wired.
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.notifyAdDislikeClick();
                }
            });
        }
    }
}
