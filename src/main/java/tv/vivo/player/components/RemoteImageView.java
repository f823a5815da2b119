/*
 * Image view that loads a picture from a URL with Glide, showing a progress bar during the load
 * and falling back to the app logo. setAttributes shows the remote image and the progress bar and
 * starts the load. With an empty URL or a thrown exception it calls loadLogo instead, which hides
 * the remote image, paints the placeholder colour behind the view and loads either the logo URL
 * from the stored app info or the bundled logo drawable into the default image. Both loads report
 * to an ImageLoadListener built with this view and the value 0 or 1.
 */
package tv.vivo.player.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import iptv.nexa.stream.R;

import attrs.StyleableAttrs;

import listeners.ImageLoadListener;

import tv.vivo.player.models.AppInfoModel;

import app.playback.AppPreferences;

import app.util.AppUtils;

public class RemoteImageView extends ConstraintLayout {
    
    public static final int DEFAULT_VALUE = 0;
    public final ImageView remoteImage;
    public final ImageView defaultImage;
    public final ProgressBar progressBar;
    /**
     * Colour resource for the background painted by loadLogo; the three-argument setAttributes
     * replaces it, and the new value stays for later calls.
     */
    public int placeholderColor = R.color.white_30;
    public final Context context;

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.remote_image_view, this, true);
        
        remoteImage = findViewById(R.id.remote_image_view);
        defaultImage = findViewById(R.id.default_image_view);
        progressBar = findViewById(R.id.remote_image_progress_bar);
        
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.VIEW_ATTRS);
        if (typedArray != null) {
            typedArray.recycle();
        }
        
        setFocusable(false);
        setClickable(false);
    }
    
    public final void loadLogo() {
        setBackgroundColor(context.getResources().getColor(placeholderColor));
        
        String logoUrl = null;
        Object source = null;
        AppPreferences prefs = new AppPreferences(context);
        
        AppInfoModel appInfo = prefs.getAppInfo();
        if (appInfo != null) {
            logoUrl = appInfo.getLogo_url();
            source = logoUrl;
        }
        
        remoteImage.setVisibility(GONE);
        defaultImage.setVisibility(VISIBLE);
        
        Object finalSource;
        // A null or empty logo URL, including the case where no app info is stored, loads the
        // bundled logo drawable directly; otherwise the URL is loaded, and error() falls back to
        // the same drawable.
        if (AppUtils.isNullOrEmpty(logoUrl)) {
            finalSource = R.drawable.logo;
        } else {
            finalSource = source;
        }
        
        ((RequestBuilder) Glide.with(context).load(finalSource)
                .error(R.drawable.logo))
                .listener(new ImageLoadListener(this, 1))
                .into(defaultImage);
    }
    
    public void setAttributes(String url) {
        
        remoteImage.setVisibility(VISIBLE);
        defaultImage.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        
        try {
            
            // Visibility was already switched to the remote image above; loadLogo switches it back
            // to the default image, so an empty URL ends with the default view shown.
            if (AppUtils.isNullOrEmpty(url)) {
                // try to load default image 
                loadLogo();
                
                return;
            }
            
            Glide.with(context)
                    .load(url)
                    .listener(new ImageLoadListener(this, 0))
                    .into(remoteImage);
            
        } catch (Exception e) {
            // try to load default image 
            loadLogo();
        }
    }

    /**
     * Like setAttributes(url), with the placeholder colour resource and the scale type of the
     * remote image set first.
     */
    public void setAttributes(String url, int colorRes, ImageView.ScaleType scaleType) {
        placeholderColor = colorRes;
        remoteImage.setScaleType(scaleType);
        setAttributes(url);
    }
}
