package fenvelin.viewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button whose icon is one of its compound drawables. ButtonUtil's IconButton overloads style it.
 */
public class IconButton extends Button {

    public IconButton(Context context) {
        super(context);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
