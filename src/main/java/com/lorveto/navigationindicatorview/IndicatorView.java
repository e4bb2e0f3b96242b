/*
 * Shows a row of steps, one per string in the label list, where each step up to the selected
 * position gets the selected drawable and white text and every later step gets the unselected
 * drawable and black text. All constructors run initiateViews, which loads default drawables and a
 * step size from resources and then lets XML attributes override them. setIndicatorList only
 * stores the list. The row is built only in drawView, which runs only from setSelectionPosition,
 * so the list must be set before a position for it to show. Tapping a step reports its zero-based
 * index to the registered listener.
 */
package com.lorveto.navigationindicatorview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.LinkedList;
import java.util.List;

public class IndicatorView extends LinearLayout {

    /**
     * Step labels, one step each; setIndicatorList keeps the caller's list itself, so later edits
     * to it show on the next redraw.
     */
    private List<String> indicatorTextList = new LinkedList<>();
    /**
     * Width and height in pixels given to each step's text view.
     */
    private int textViewSize;
    private Drawable selected;
    private Drawable unselected;
    /**
     * Steps 0 through this index all use the selected look.
     */
    private int selectedPosition=0;
    private IndicatorClickedListener indicatorClickedListener;

    public IndicatorView(Context context) {
        super(context);
        initiateViews(context,null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initiateViews(context,attrs);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initiateViews(context,attrs);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initiateViews(context,attrs);
    }

    /**
     * Resource defaults load first and attributes override them. If attrs are given but viewSize
     * is absent, the size becomes 50 pixels rather than the resource dimen value. The null checks
     * keep the default drawables when an attribute is unset.
     */
    private void initiateViews(Context context, AttributeSet attrs){
        unselected = ContextCompat.getDrawable(context,R.drawable.unselected_view);
        selected = ContextCompat.getDrawable(context,R.drawable.selected_view);
        textViewSize= (int) getResources().getDimension(R.dimen.textViewSize);
        if(attrs!=null){
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NavigationIndicator, 0, 0);
            try {
                //get the size and drawables
                textViewSize= a.getDimensionPixelSize(R.styleable.NavigationIndicator_viewSize,50);
                Drawable selectedDrawable = a.getDrawable(R.styleable.NavigationIndicator_selectedDrawable);
                Drawable unselectedDrawable = a.getDrawable(R.styleable.NavigationIndicator_unSelectedDrawable);
                if(selectedDrawable!=null){
                    selected = selectedDrawable;
                }
                if(unselectedDrawable!=null){
                    unselected = unselectedDrawable;
                }
            } finally {
                // Recycled in finally so the TypedArray is released even when reading an attribute
                // throws.
                a.recycle();
            }
        }
    }

    /**
     * Nothing is redrawn here; call setSelectionPosition afterwards to build the row.
     */
    public void setIndicatorList(List<String> indicatorTextList) throws NullPointerException {
        if(indicatorTextList==null){
            throw new NullPointerException();
        }else{
            this.indicatorTextList = indicatorTextList;
        }
    }

    public void setIndicatorClickedListener(IndicatorClickedListener indicatorClickedListener) {
        this.indicatorClickedListener = indicatorClickedListener;
    }

    /**
     * Clamps, then redraws. With 4 labels, -2 becomes 0 and 2 stays 2, while 9 becomes 4 (the list
     * size), which marks all four steps selected because every index is at most 4.
     */
    public void setSelectionPosition(int selectionPosition){
        if(selectionPosition<0){
            this.selectedPosition = 0;
        }
        else if(selectionPosition>indicatorTextList.size()-1){
            this.selectedPosition =indicatorTextList.size();
        }
        else{
            this.selectedPosition =selectionPosition;
        }
        drawView();
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    private void drawView(){
        // The rebuild is posted to the main looper, so it may be requested from any thread. The
        // row changes only when the post runs, though getSelectedPosition already returns the new
        // value.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Drops the previous scroll view so repeated redraws replace the row instead of
                // stacking copies.
                removeAllViewsInLayout();
                HorizontalScrollView mHorScrollView = new HorizontalScrollView(getContext());
                mHorScrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                addView(mHorScrollView);
                // The steps go in one horizontal row inside the scroll view, so they scroll when
                // they don't fit.
                LinearLayout mStepRow = new LinearLayout(getContext());
                mHorScrollView.addView(mStepRow);
                for (int i = 0; i < indicatorTextList.size(); i++) {
                    // Inflated with no parent, so the text view's params come from its own parent
                    // in indicator_view and must be LinearLayout.LayoutParams for the cast below.
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.indicator_view,null);
                    TextView txtIndicatorTxt = (TextView) view.findViewById(R.id.txtIndicatorTxt);
                    txtIndicatorTxt.setText(indicatorTextList.get(i));
                    LinearLayout.LayoutParams layoutParams =(LinearLayout.LayoutParams) txtIndicatorTxt.getLayoutParams();
                    // Each step is square, textViewSize on both sides.
                    layoutParams.width=textViewSize;
                    layoutParams.height=textViewSize;
                    txtIndicatorTxt.setLayoutParams(layoutParams);

                    // With three labels and selectedPosition 1, steps 0 and 1 are selected and
                    // step 2 is not.
                    if (i <= selectedPosition) {
                        txtIndicatorTxt.setBackground(selected);
                        txtIndicatorTxt.setTextColor(Color.WHITE);
                    } else {
                        txtIndicatorTxt.setBackground(unselected);
                        txtIndicatorTxt.setTextColor(Color.BLACK);
                    }
                    View dashView = view.findViewById(R.id.viewDash);
                    // The connecting dash is hidden after the last step only.
                    if (i == indicatorTextList.size() - 1) {
                        dashView.setVisibility(View.GONE);
                    } else {
                        dashView.setVisibility(View.VISIBLE);
                    }
                    // The tag carries the index so the click handler can report which step was
                    // tapped.
                    txtIndicatorTxt.setTag(i);
                    txtIndicatorTxt.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int position = (int)view.getTag();
                            // The listener is read at click time, so one set after drawing still
                            // gets clicks. Tapping does not move the selection; the listener must
                            // call setSelectionPosition for that.
                            if(indicatorClickedListener!=null){
                                indicatorClickedListener.indicatorClicked(position);
                            }
                        }
                    });
                    mStepRow.addView(view);
                }
            }
        });
    }

    public interface IndicatorClickedListener{
        public void indicatorClicked(int position);
    }
}
