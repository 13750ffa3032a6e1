// Stand-in for LabelsView (not served): a small working replacement written from the app's calls.
// Labels flow in rows; one is selected at a time (tapped or set by setSelects).
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class LabelsView extends ViewGroup {
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    private static final int[] SELECTED = {android.R.attr.state_selected};
    private static final int ON = 0xFFF78D15, OFF = 0xFF666666;
    private final float mDp = getResources().getDisplayMetrics().density;
    private OnLabelClickListener mListener;

    public LabelsView(Context context) {
        super(context);
    }

    /**
     * Any attributes given in XML are ignored here, and the label padding, colours, corner radius
     * and spacing are fixed in code, whereas the library's LabelsView reads settings such as text
     * colour, background and margins from its own XML attributes.
     */
    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            TextView label = new TextView(getContext());
            label.setPadding((int) (12 * mDp), (int) (6 * mDp), (int) (12 * mDp), (int) (6 * mDp));
            label.setTextColor(new ColorStateList(new int[][]{SELECTED, {}}, new int[]{ON, OFF}));
            StateListDrawable background = new StateListDrawable();
            background.addState(SELECTED, frame(ON));
            background.addState(new int[0], frame(OFF));
            label.setBackground(background);
            label.setText(provider.getLabelText(label, i, labels.get(i)));
            int position = i;
            T data = labels.get(i);
            label.setOnClickListener(v -> {
                setSelects(position);
                if (mListener != null) mListener.onLabelClick(label, data, position);
            });
            addView(label);
        }
    }

    private GradientDrawable frame(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(4 * mDp);
        d.setStroke((int) Math.max(1, mDp), color);
        return d;
    }

    public void setSelects(int... positions) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(false);
        for (int p : positions) getChildAt(p).setSelected(true);
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(flow(width, false), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
    }

    // Places the labels left to right, wrapping to a new row; returns the height used.
    private int flow(int width, boolean place) {
        int gap = (int) (8 * mDp), x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (x > getPaddingLeft() && x + c.getMeasuredWidth() > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if (place) c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
            x += c.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, c.getMeasuredHeight());
        }
        return y + rowHeight + getPaddingBottom();
    }
}
