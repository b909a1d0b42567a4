/*
 * Builds a two-column key/value table from a list of cell pairs, one TableRow per pair made of a
 * key TextView, a thin divider view and a value TextView. Styling starts from initDefaults, is
 * overridden by XML attributes in the two-argument constructor, and is applied whenever
 * populateRows rebuilds every row. setData must supply the list before setKeyPercentageWidth is
 * called, since both rebuild rows from it.
 */
package com.flipkart.seller.core.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.flipkart.seller.core.R;
import com.flipkart.seller.core.utils.AppConstants;

import java.util.ArrayList;

public class FkTableView extends TableLayout{
    private ArrayList<Pair<TableCell,TableCell>> rowData;
    private int dividerColor;
    private int dividerWidth;
    private int rowMarginLeft;
    private int rowMarginTop;
    private int rowMarginRight;
    private int rowMarginBottom;
    /**
     * Attribute text sizes in pixels; 0 leaves the TextView default unless the cell sets its own
     * size.
     */
    private int row1TextSize, row2TextSize;
    private String row1FontFamily;
    private String row2FontFamily;
    /**
     * Fixed widths passed through AppConstants.dpToPx; -1 or 0 leaves the width unset.
     */
    private int keyWidth, valWidth;

    /**
     * Key column's share of the row width, used only when it lies between 0 and 1; null or the
     * attribute default of -1 falls back to wrap-content columns.
     */
    private Float keyPercentageWidth;
    private ArrayList<Pair<TextView, TextView>> txtViews;

    public FkTableView(Context context) {
        super(context);
        initDefaults(context);
        // Columns are key 0, divider 1 and value 2, so only the value column may shrink to fit the
        // table width.
        setColumnShrinkable(2, true);
    }

    private void populateRows() {
        // Clearing the views and the pair list first makes a rebuild replace the rows instead of
        // appending to them.
        removeAllViews();
        txtViews.clear();
        for (int i=0; i<rowData.size(); i++) {
            TableRow row = new TableRow(getContext());
            TextView key = new TextView(getContext());
            TextView val = new TextView(getContext());
            // Each pair needs a non-null first cell; only the second cell is null-checked.
            if(rowData.get(i).first.isTextHtmlLink()) {
                // Link cells are parsed as HTML, and LinkMovementMethod makes their links respond
                // to taps.
                key.setText(Html.fromHtml(rowData.get(i).first.getText().toString()));
                key.setLinkTextColor(rowData.get(i).first.getTextColor());
                key.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                key.setText(rowData.get(i).first.getText());
            }
            key.setSingleLine(false);
            key.setMinLines(1);

            if (rowData.get(i).second != null && rowData.get(i).second.getText() != null && rowData.get(i).second.getText().length() > 0) {
                if(rowData.get(i).second.isTextHtmlLink()) {
                    val.setText(Html.fromHtml(rowData.get(i).second.getText().toString()));
                    val.setLinkTextColor(rowData.get(i).second.getTextColor());
                    val.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    val.setText(rowData.get(i).second.getText());
                }
            } else {
                // A null or empty value cell shows a dash.
                val.setText("-");
            }
            val.setSingleLine(false);
            val.setMinLines(1);

            // A cell's own size, in sp, wins over the attribute size, which is already in pixels.
            if(rowData.get(i).first.getTextSize() > 0) {
                key.setTextSize(TypedValue.COMPLEX_UNIT_SP, rowData.get(i).first.getTextSize());
            } else if(row1TextSize > 0) {
                key.setTextSize(TypedValue.COMPLEX_UNIT_PX, row1TextSize);
            }

            if(rowData.get(i).second != null && rowData.get(i).second.getTextSize() > 0) {
                val.setTextSize(TypedValue.COMPLEX_UNIT_SP, rowData.get(i).second.getTextSize());
            } else if(row2TextSize > 0) {
                val.setTextSize(TypedValue.COMPLEX_UNIT_PX, row2TextSize);
            }

            if(valWidth > 0)
                val.setWidth(AppConstants.dpToPx(valWidth));
            if(keyWidth > 0)
                key.setWidth(AppConstants.dpToPx(keyWidth));
            if (rowData.get(i).first.getClickListener() != null) {
                key.setOnClickListener(rowData.get(i).first.getClickListener());
            }
            if (rowData.get(i).second != null && rowData.get(i).second.getClickListener() != null) {
                // Value cells with a click listener are underlined to mark them as tappable.
                val.setPaintFlags(val.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                val.setOnClickListener(rowData.get(i).second.getClickListener());
            }

            txtViews.add(new Pair<TextView, TextView>(key, val));
            TableRow.LayoutParams keyLayoutParams;
            // Example: 0.3 gives the key weight 0.3 and the value weight 0.7 over a weight sum of
            // 1, both with zero base width so the weights split the row.
            if(keyPercentageWidth != null && keyPercentageWidth >= 0f && keyPercentageWidth <= 1f) {
                keyLayoutParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, keyPercentageWidth);
                keyLayoutParams.setMargins(rowMarginLeft, rowMarginTop, rowMarginRight, rowMarginBottom);
                TableRow.LayoutParams valLayoutParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f-keyPercentageWidth);
                valLayoutParams.setMargins(rowMarginLeft, rowMarginTop, rowMarginRight, rowMarginBottom);
                key.setLayoutParams(keyLayoutParams);
                val.setLayoutParams(valLayoutParams);
                setWeightSum(1.0f);
            } else {
                // Without a valid percentage, both cells share one wrap-content params object with
                // the same margins.
                keyLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                keyLayoutParams.setMargins(rowMarginLeft, rowMarginTop, rowMarginRight, rowMarginBottom);
                key.setLayoutParams(keyLayoutParams);
                val.setLayoutParams(keyLayoutParams);
            }

            if(row1FontFamily != null) key.setTypeface(Typeface.create(row1FontFamily, Typeface.NORMAL));
            if(row2FontFamily != null) val.setTypeface(Typeface.create(row2FontFamily, Typeface.NORMAL));

            View divider = new View(getContext());
            divider.setBackgroundColor(dividerColor);
            // MATCH_PARENT height stretches the divider to the row's full height.
            divider.setLayoutParams(new TableRow.LayoutParams(dividerWidth, ViewGroup.LayoutParams.MATCH_PARENT));

            row.addView(key);
            row.addView(divider);
            row.addView(val);
            addView(row);
        }
    }

    private void initDefaults(Context context) {
        dividerColor = context.getResources().getColor(R.color.flipkart_grey1);
        dividerWidth = AppConstants.dpToPx(1);
        rowMarginLeft = AppConstants.dpToPx(16);
        rowMarginTop = AppConstants.dpToPx(8);
        rowMarginRight = AppConstants.dpToPx(16);
        rowMarginBottom = AppConstants.dpToPx(8);
        row1TextSize = row2TextSize = 0;
        keyWidth = valWidth = -1;
        txtViews = new ArrayList<>();
    }

    /**
     * Returns the live list, which populateRows clears and refills on each rebuild.
     */
    public ArrayList<Pair<TextView, TextView>> getTxtViews() {
        return txtViews;
    }

    public FkTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults(context);
        setColumnShrinkable(2, true);
        if (attrs != null) {
            // Margin, divider and width attributes are read as plain integers, and their fallbacks
            // mostly match initDefaults.
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FkTableView, 0, 0);
            try {
                dividerColor = ta.getColor(R.styleable.FkTableView_dividerColor, getResources().getColor(R.color.flipkart_grey1));
                dividerWidth = ta.getInteger(R.styleable.FkTableView_dividerWidth, AppConstants.dpToPx(1));
                rowMarginLeft = ta.getInteger(R.styleable.FkTableView_rowMarginLeft, AppConstants.dpToPx(16));
                rowMarginTop = ta.getInteger(R.styleable.FkTableView_rowMarginTop, AppConstants.dpToPx(8));
                rowMarginRight = ta.getInteger(R.styleable.FkTableView_rowMarginRight, AppConstants.dpToPx(16));
                row1TextSize = ta.getDimensionPixelSize(R.styleable.FkTableView_row1TextSize, 0);
                row2TextSize = ta.getDimensionPixelSize(R.styleable.FkTableView_row2TextSize, 0);
                row1FontFamily = ta.getString(R.styleable.FkTableView_row1FontFamily);
                row2FontFamily = ta.getString(R.styleable.FkTableView_row2FontFamily);
                rowMarginBottom = ta.getInteger(R.styleable.FkTableView_rowMarginBottom, AppConstants.dpToPx(8));
                // -1 keeps the percentage layout off unless the attribute is set.
                keyPercentageWidth = ta.getFloat(R.styleable.FkTableView_keyPercentageWidth, -1f);
                keyWidth = ta.getInteger(R.styleable.FkTableView_keyWidth, -1);
                valWidth = ta.getInteger(R.styleable.FkTableView_valWidth, -1);
            } finally {
                ta.recycle();
            }
        } else {
            initDefaults(context);
        }
    }

    public void setData(ArrayList<Pair<TableCell, TableCell>> rowData) {
        // The list is kept by reference and every row is rebuilt from it at once.
        this.rowData = rowData;
        populateRows();
        requestLayout();
    }

    public void setKeyPercentageWidth(Float keyPercentageWidth) {
        // Null or out-of-range values throw; a valid one rebuilds all rows, which needs rowData to
        // be set already.
        if(keyPercentageWidth == null || keyPercentageWidth > 1f || keyPercentageWidth < 0f)
            throw new IllegalArgumentException("Key percentage width should lie between 0.f and 1.f");
        this.keyPercentageWidth = keyPercentageWidth;
        populateRows();
    }
}
