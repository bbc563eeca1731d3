/*
 * Builds a background drawable from up to three DrawableDescriptor records: a required normal
 * look, plus optional pressed and focused looks. The first setFocus or setPress call creates its
 * descriptor, and later calls overwrite only the fields that overload takes, keeping the rest from
 * earlier calls. create turns each descriptor into a GradientDrawable. When any optional look is
 * set, it stacks them into a StateListDrawable, with the normal look as the fallback.
 */
package fenvelin.uikit;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableBuilder {

    public DrawableBuilder(int color){
        this.normalDescriptor = new DrawableDescriptor(color);
    }

    public DrawableBuilder(int color, int cornerRadius){
        this.normalDescriptor = new DrawableDescriptor(color, cornerRadius);
    }

    public DrawableBuilder(int color, int cornerRadius, int strokeWidth, int strokeColor){
        this.normalDescriptor = new DrawableDescriptor(color, cornerRadius, strokeWidth, strokeColor);
    }

    /**
     * After setFocus(c1, 8), a later setFocus(c2) keeps the radius of 8, because only the color is
     * replaced.
     */
    public DrawableBuilder setFocus(int color){
        if (null == focusDescriptor){
            this.focusDescriptor = new DrawableDescriptor(color);
        } else {
            this.focusDescriptor.color = color;
        }
        return this;
    }

    public DrawableBuilder setFocus(int color, int cornerRadius){
        if (null == focusDescriptor){
            this.focusDescriptor = new DrawableDescriptor(color, cornerRadius);
        } else {
            this.focusDescriptor.color = color;
            this.focusDescriptor.cornerRadius = cornerRadius;
        }
        return this;
    }

    public DrawableBuilder setFocus(int color, int cornerRadius, int strokeWidth, int strokeColor){
        if (null == focusDescriptor){
            this.focusDescriptor = new DrawableDescriptor(color, cornerRadius, strokeWidth, strokeColor);
        } else {
            this.focusDescriptor.color = color;
            this.focusDescriptor.cornerRadius = cornerRadius;
            this.focusDescriptor.strokeWidth = strokeWidth;
            this.focusDescriptor.strokeColor = strokeColor;
        }
        return this;
    }

    /**
     * The pressed-state setters follow the same create-or-overwrite rule as the focus setters.
     */
    public DrawableBuilder setPress(int color){
        if (null == pressDescriptor){
            this.pressDescriptor = new DrawableDescriptor(color);
        } else {
            this.pressDescriptor.color = color;
        }
        return this;
    }

    public DrawableBuilder setPress(int color, int cornerRadius){
        if (null == pressDescriptor){
            this.pressDescriptor = new DrawableDescriptor(color, cornerRadius);
        } else {
            this.pressDescriptor.color = color;
            this.pressDescriptor.cornerRadius = cornerRadius;
        }
        return this;
    }

    public DrawableBuilder setPress(int color, int cornerRadius, int strokeWidth, int strokeColor){
        if (null == pressDescriptor){
            this.pressDescriptor = new DrawableDescriptor(color, cornerRadius, strokeWidth, strokeColor);
        } else {
            this.pressDescriptor.color = color;
            this.pressDescriptor.cornerRadius = cornerRadius;
            this.pressDescriptor.strokeWidth = strokeWidth;
            this.pressDescriptor.strokeColor = strokeColor;
        }
        return this;
    }

    public Drawable create(){
        Drawable normal = createDrawableFromDescriptor(normalDescriptor);

        // With neither optional look set, the plain GradientDrawable is returned instead of a
        // StateListDrawable.
        if (null == focusDescriptor && null == pressDescriptor)
            return normal;
        else {
            StateListDrawable stateListDrawable = new StateListDrawable();

            // StateListDrawable uses the first entry whose states match, so pressed is added
            // before focused and wins when a view is both pressed and focused.
            if (null != pressDescriptor){
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, createDrawableFromDescriptor(pressDescriptor));
            }

            if (null != focusDescriptor){
                stateListDrawable.addState(new int[]{android.R.attr.state_focused}, createDrawableFromDescriptor(focusDescriptor));
            }

            // The empty state set matches every state, so it is added last; if it were added
            // earlier, it would hide the pressed and focused entries.
            stateListDrawable.addState(new int[]{}, normal);
            return stateListDrawable;
        }
    }

    private Drawable createDrawableFromDescriptor(DrawableBuilder.DrawableDescriptor descriptor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(descriptor.color);
        drawable.setCornerRadius(descriptor.cornerRadius);
        // setStroke is called for every descriptor; with the default stroke color 0, the border is
        // fully transparent.
        drawable.setStroke(descriptor.strokeWidth, descriptor.strokeColor);
        return drawable;
    }

    /**
     * Final and set by every constructor, so create always has a normal look; the focus and press
     * fields stay null until their setters run.
     */
    final DrawableDescriptor normalDescriptor;
    DrawableDescriptor focusDescriptor;
    DrawableDescriptor pressDescriptor;

    /**
     * A non-static inner class, so each descriptor holds a reference to its DrawableBuilder; the
     * setters change its package-visible fields in place.
     */
    class DrawableDescriptor{

        public DrawableDescriptor(int color){
            this.color = color;
            this.cornerRadius = 0;
            this.strokeWidth = 0;
            this.strokeColor = 0;
        }

        public DrawableDescriptor(int color, int cornerRadius){
            this.color = color;
            this.cornerRadius = cornerRadius;
            this.strokeWidth = 0;
            this.strokeColor = 0;
        }

        /**
         * Leaves the stroke color at 0, which is fully transparent.
         */
        public DrawableDescriptor(int color, int cornerRadius, int strokeWidth){
            this.color = color;
            this.cornerRadius = cornerRadius;
            this.strokeWidth = strokeWidth;
            this.strokeColor = 0;
        }

        public DrawableDescriptor(int color, int cornerRadius, int strokeWidth, int strokeColor){
            this.color = color;
            this.cornerRadius = cornerRadius;
            this.strokeWidth = strokeWidth;
            this.strokeColor = strokeColor;
        }

        int color;
        int cornerRadius;
        int strokeWidth;
        int strokeColor;
    }

}
