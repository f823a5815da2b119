/*
 * Focusable, clickable button built from the control_button layout, with a text label, an icon and
 * a coloured strip along the bottom. The label, icon and strip colour come from XML attributes
 * read through StyleableAttrs.VIEW_ATTRS at construction, and the label and icon can be changed
 * later with setName and setImage; focus changes go to a ColorPickerFocusListener built with this
 * view and the value 1.
 */
package tv.vivo.player.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import iptv.nexa.stream.R;

import attrs.StyleableAttrs;

import app.adapters.ColorPickerFocusListener;

public class ControlButton extends ConstraintLayout {
    
    public TextView nameView;
    public final ImageView iconView;
    public final View bottomColorView;

    public ControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.control_button, this, true);
        
        nameView = (TextView) findViewById(R.id.name);
        nameView = findViewById(R.id.name);
        iconView = findViewById(R.id.icon);
        bottomColorView = findViewById(R.id.bottom_color_view);
        
        // Indices 7, 3 and 5 of VIEW_ATTRS supply the label string, the icon resource and the
        // strip colour; a missing attribute yields null, 0 and 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.VIEW_ATTRS);
        if (typedArray != null) {
            
            String name = typedArray.getString(7);
            setName(name);
            
            int image = typedArray.getResourceId(3, 0);
            
            setImage(image);
            
            int backgroundColor = typedArray.getColor(5, 0);
            
            // A colour of 0 counts as unset, so the layout's own strip colour stays; a fully
            // transparent colour, whose value is also 0, can't be applied this way.
            if (backgroundColor != 0) {
                bottomColorView.setBackgroundColor(backgroundColor);
            }
            
            typedArray.recycle();
        }
        
        setClickable(true);
        setFocusable(true);
        setOnFocusChangeListener(new ColorPickerFocusListener(this, 1));
    }
    
    public void setImage(int image) {
        iconView.setImageResource(image);
    }
    
    public void setName(String name) {
        nameView.setText(name);
    }
}
