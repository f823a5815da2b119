/*
 * Focusable, clickable option button from the option_button layout, with a name label and a bottom
 * colour strip. The label comes from the string at index 7 of StyleableAttrs.VIEW_ATTRS and can be
 * replaced with setName. Focus changes go to a ColorPickerFocusListener built with this view and
 * the value 3, and clicks go to a SwitchClickListener.
 */
package tv.vivo.player.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import iptv.nexa.stream.R;

import attrs.StyleableAttrs;

import app.adapters.ColorPickerFocusListener;

import listeners.SwitchClickListener;

public class SwitchButton extends ConstraintLayout {
    
    public static final int DEFAULT_VALUE = 0;
    
    public final TextView nameView;
    public final View bottomColorView;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.option_button, this, true);
        
        nameView = findViewById(R.id.txt_name);
        bottomColorView = findViewById(R.id.bottom_color_view);
        
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.VIEW_ATTRS);
        if (typedArray != null) {
            
            // Null when the attribute is absent, which leaves the label empty.
            String name = typedArray.getString(7);
            
            setName(name);
            
            typedArray.recycle();
        }

        setFocusable(true);
        setClickable(true);
        setOnFocusChangeListener(new ColorPickerFocusListener(this, 3));
        setOnClickListener(new SwitchClickListener());
    }
    
    public void setName(String name) {
        nameView.setText(name);
    }
}
