/*
 * Menu entry view with a logo, a name and a coloured bottom strip inside a content row whose
 * direction can be configured. The constructor reads XML attributes from StyleableAttrs.VIEW_ATTRS
 * to set the name, logo size, text size, gap view size, logo image, content orientation and strip
 * colour. It then makes the view focusable and clickable, and focus changes go to a
 * ColorPickerFocusListener built with this view and the value 2.
 */
package tv.vivo.player.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.AppUtils;

import iptv.nexa.stream.R;

import attrs.StyleableAttrs;

import app.adapters.ColorPickerFocusListener;

public class Menu extends ConstraintLayout {

    public int logoSize;
    public final TextView nameView;
    public final ImageView logoView;
    public final LinearLayout content;
    public final View bottomColorView;

    public Menu(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_menu, this, true);
        
        nameView = findViewById(R.id.txt_name);
        // On phones the name is marked selected, which lets a TextView whose layout sets marquee
        // ellipsizing scroll its text without having focus.
        if (AppUtils.isPhone(getContext()) == true) {
            nameView.setSelected(true);
        }
        logoView = findViewById(R.id.image_logo);
        content = findViewById(R.id.menu_content);
        bottomColorView = findViewById(R.id.bottom_color_view);
        
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.VIEW_ATTRS);
        if (typedArray != null) {
            String name = typedArray.getString(7);
            setName(name);
            
            // Read before setImage runs below, because setImage sizes the logo from this field; 0
            // keeps the layout's own logo size.
            logoSize = typedArray.getDimensionPixelSize(4, 0);
            
            // getDimension already returns pixels, hence the pixel unit on setTextSize; 0 keeps
            // the layout's text size.
            float textSize = typedArray.getDimension(6, 0.0F);
            
            if (textSize != 0.0F) {
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            
            int gapSize = typedArray.getDimensionPixelSize(2, 0);
            
            if (gapSize != 0) {
                
                // A nonzero gap becomes a square of gapSize by gapSize pixels, so 16 gives a 16x16
                // gap view.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(gapSize, gapSize);
                
                View gapView = findViewById(R.id.gap);
                gapView.setLayoutParams(lp);
            }
            
            int image = typedArray.getResourceId(3, 0);
            
            setImage(image);
            
            // Falls back to LinearLayout.VERTICAL when the attribute is absent.
            int contentOrientation = typedArray.getInteger(8, LinearLayout.VERTICAL);
            
            content.setOrientation(contentOrientation);
            
            int backgroundColor = typedArray.getColor(5, 0);
            
            if (backgroundColor != 0) {
                bottomColorView.setBackgroundColor(backgroundColor);
            }
            
            typedArray.recycle();
        }
        
        setOnFocusChangeListener(new ColorPickerFocusListener(this, 2));
        setFocusable(true);
        setClickable(true);
    }
    
    public void setImage(int image) {
        logoView.setImageResource(image);
        
        // Only a nonzero logoSize replaces the logo's layout params, with a logoSize by logoSize
        // square; otherwise each call leaves the params from the layout untouched.
        if (logoSize != 0) {
            // set image size
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(logoSize, logoSize);
            logoView.setLayoutParams(lp);
        }
    }

    public void setName(String name) {
        nameView.setText(name);
    }
}
