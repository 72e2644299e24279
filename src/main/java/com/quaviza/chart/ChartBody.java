/*
 * Runs in one of two modes. With a ChartModel and initialize, it wraps a ChartPanel in a
 * ChartHolder and forwards measuring, layout and drawing to it. With a ChartPlot, build adds up to
 * three axis views and always adds the ChartLayers plot as children. onMeasure sizes the axes,
 * giving each later axis less of the space, and onLayout places the axes around the edges and
 * gives the plot the rectangle left in the middle. draw picks the mode by whether initialize has
 * created the holder.
 */
package com.quaviza.chart;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.quaviza.chart.data.ChartModel;
import com.quaviza.chart.data.ChartPlot;
import com.quaviza.chart.data.DataTable;
import com.quaviza.widget.FrameParams;
import com.quaviza.widget.FrameWidget;

/**
 * A frame with value axes on the left and right and category axes below and above. The plot fills
 * the rectangle left between them.
 *
 * Made without a plot, it draws a whole chart of a document page instead: setModel, setBounds,
 * initialize once, then computeLayout, prepareDraw and draw on each draw of the page.
 */
public class ChartBody extends FrameWidget {
	/**
	 * Read by build; it must be set, because build calls it without a null check.
	 */
	private ChartPlot model = null;
	/**
	 * Value axis on the left, built from grid 0.
	 */
	private ValueAxisView yAxisLabel;
	
	/**
	 * Value axis on the right, built from grid 1.
	 */
	private ValueAxisView y2AxisLabel;
	
	/**
	 * Category axis along the bottom, showing the data labels.
	 */
	private AxisLabelsView xAxisLabel;
	/**
	 * Category axis along the top; while it is null it takes no height.
	 */
	private AxisLabelsView xAxisLabel2;
	private ChartLayers plot = null;

	/**
	 * Used in page mode only, and passed to the ChartPanel made by initialize.
	 */
	private ChartModel chart = null;
	/**
	 * Non-null only after initialize; draw uses it to choose page mode.
	 */
	private ChartHolder holder = null;
	private RectF bounds = null;

	/**
	 * The size of the page the chart stands on, set by its page before initialize.
	 */
	public float viewWidth = 0;
	public float viewHeight = 0;

	public ChartBody(ChartPlot plot) {
		setModel(plot);
	}

	public ChartBody() {
	}

	public void setModel(ChartModel chart) {
		this.chart = chart;
	}

	/**
	 * Bounds set before initialize are stored here and handed to the holder inside initialize.
	 */
	public void setBounds(RectF bounds) {
		this.bounds = bounds;
		if (holder != null) {
			holder.setBounds(bounds);
		}
	}

	/**
	 * Builds the title, legend and body views of the page chart.
	 */
	public void initialize() {
		// initialize must come before computeLayout and prepareDraw, which use holder without a
		// null check.
		holder = new ChartHolder();
		holder.setChart(new ChartPanel(chart));
		holder.updateChart();
		holder.setBounds(bounds);
	}

	public void computeLayout() {
		// Measures the panel to exactly the size of the bounds, truncated to whole pixels.
		holder.measureChart();
	}

	public void prepareDraw() {
		// Places the panel at the bounds' edges, truncated to whole pixels.
		holder.layoutChart();
	}

	/**
	 * A page chart draws through its holder; a body inside a chart draws its axes and plot.
	 */
	@Override
	public void draw(Canvas canvas) {
		if (holder != null) {
			holder.draw(canvas);
		} else {
			super.draw(canvas);
		}
	}

	public void setModel(ChartPlot plot) {
		this.model = plot;
	}

    public void build() {
    	
    	// Each axis is created only when its config is set and the data has values; otherwise its
    	// field stays null and takes no space.
    	if(model.getXTitle() != null && model.getData() != null && model.getData().hasValues()){
	    	this.yAxisLabel = new ValueAxisView();
	    	this.yAxisLabel.setFormatter(model.getXTitle());
	    	this.yAxisLabel.setAxisSpec(model.getData().getGrid(0));    	
	    	this.yAxisLabel.setParams(new FrameParams(
	                ViewGroup.LayoutParams.WRAP_CONTENT,
	                ViewGroup.LayoutParams.MATCH_PARENT));
	    	this.addChild(yAxisLabel);
    	}
    	
    	if(model.getXAxis() != null && model.getData() != null && model.getData().hasValues()){
	    	this.xAxisLabel = new AxisLabelsView();
	    	this.xAxisLabel.setData(model.getData().getLabels());
	    	this.xAxisLabel.setConfig(model.getXAxis());
	    	xAxisLabel.setParams(new FrameParams(
	                ViewGroup.LayoutParams.MATCH_PARENT,
	                ViewGroup.LayoutParams.WRAP_CONTENT));
	    	this.addChild(xAxisLabel);
    	}
    	
    	if(model.getYTitle() != null && model.getData() != null && model.getData().hasValues()){
			this.y2AxisLabel = new ValueAxisView();
	    	this.y2AxisLabel.setFormatter(model.getYTitle());
	    	// Only the right-hand axis turns on drawing of its axis line.
	    	this.y2AxisLabel.setShowAxis(true);
	    	this.y2AxisLabel.setAxisSpec(model.getData().getGrid(1));
	    	this.y2AxisLabel.setParams(new FrameParams(
	                 ViewGroup.LayoutParams.WRAP_CONTENT,
	                 ViewGroup.LayoutParams.MATCH_PARENT));
	    	this.addChild(y2AxisLabel);
		}
    	
    	
		// The plot is added even when the data is null.
		DataTable dataTable = model.getData();
		
    	plot = new ChartLayers();
    	plot.setParams(new FrameParams(
    			ViewGroup.LayoutParams.MATCH_PARENT,
    			ViewGroup.LayoutParams.MATCH_PARENT));
    	
    	plot.setDataSet(dataTable);
    	
    	plot.build();			
        this.addChild(plot);
    }
    
    
   
    @Override
    protected void onMeasure(
        int widthMeasureSpec,
        int heightMeasureSpec) 
    {
        int widthSize       = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize      = View.MeasureSpec.getSize(heightMeasureSpec);
        
        // The view takes the full size offered by both specs.
        setMeasuredDimension(
                View.resolveSizeAndState(widthSize, widthMeasureSpec, 0x40000000),
                View.resolveSizeAndState(heightSize, heightMeasureSpec, 0));
        
        // axis views are measured against the space already taken by earlier ones
        int mWidth = 0;
        int mHeight =0;
        if (this.yAxisLabel != null ) {
        	// The left axis is measured against the full width.
        	this.measureChildWithMargins(yAxisLabel, widthMeasureSpec, 0, heightMeasureSpec,0);
        	
        	mWidth +=  yAxisLabel.getMeasuredWidth() ;
        } 
        
        if (this.y2AxisLabel != null ) {
        	// The right axis is measured without the width the left axis took.
        	this.measureChildWithMargins(y2AxisLabel, widthMeasureSpec, mWidth, heightMeasureSpec,0);
        	
        	mWidth +=  y2AxisLabel.getMeasuredWidth() ;
        } 
        
        if (this.xAxisLabel != null ) {
        	// The bottom axis is measured without the widths of both value axes, and it sets the
        	// height used so far.
        	this.measureChildWithMargins(xAxisLabel, widthMeasureSpec, mWidth, heightMeasureSpec,0);
        	
        	mHeight +=  xAxisLabel.getMeasuredHeight() ;
        } 
        
        if (this.xAxisLabel2 != null ) {
        	// The top axis also loses the bottom axis's height.
        	this.measureChildWithMargins(xAxisLabel2, widthMeasureSpec, mWidth, heightMeasureSpec,mHeight);
        	
        	mHeight +=  xAxisLabel2.getMeasuredHeight() ;
        } 
        
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
         
        final int paddingLeft = mPaddingLeft;
        final int paddingRight = mPaddingRight;
        final int paddingTop = mPaddingTop;
        final int paddingBottom = mPaddingBottom;

        final int width = right - left;
        final int height = bottom - top;
        // This is the right edge of the content in local coordinates rather than a width: width
        // 500 and right padding 10 give 490.
        final int contentWidth = width - paddingRight;
        final int contentHeight = height - paddingBottom;

        // A missing axis counts as 0, so the plot reaches that edge.
        final int xAxisHeight = xAxisLabel==null ? 0 : xAxisLabel.getMeasuredHeight();
        
        final int xAxis2Height =  xAxisLabel2==null ? 0 : xAxisLabel2.getMeasuredHeight();
        
        final int yAxisWidth =  yAxisLabel==null ? 0 : yAxisLabel.getMeasuredWidth();
        final int y2AxisWidth =  y2AxisLabel==null ? 0 : y2AxisLabel.getMeasuredWidth();
        	
        	
		if ( yAxisLabel != null) {
			if (yAxisLabel.getVisibility() == View.VISIBLE) {		    
		
				// The left axis runs vertically between the top and bottom axes.
				yAxisLabel.layout(
					paddingLeft , 
					paddingTop + xAxis2Height ,
				    paddingLeft + yAxisWidth , 
				    contentHeight - xAxisHeight);
		    
			}
		}
        
        if ( y2AxisLabel != null && y2AxisLabel.getVisibility() == View.VISIBLE ) {
    			   
        	y2AxisLabel.layout(
			            contentWidth -  y2AxisWidth,
			            paddingTop + xAxis2Height ,
			            contentWidth ,
			            contentHeight - xAxisHeight);
		    
		}
           
        if (xAxisLabel != null && xAxisLabel.getVisibility() == View.VISIBLE) {
        	// The bottom axis runs horizontally between the two value axes.
        	xAxisLabel.layout(
            		paddingLeft + yAxisWidth,
		            contentHeight - xAxisHeight,
		            contentWidth - y2AxisWidth,
		            contentHeight );
		    
        }
        
        if (xAxisLabel2 != null && xAxisLabel2.getVisibility() == View.VISIBLE ) {
        	xAxisLabel2.layout(
            		paddingLeft + yAxisWidth,
		            paddingTop,
		            contentWidth - y2AxisWidth,
		            paddingTop + xAxis2Height );
		    
        }
        
        if (plot != null && plot.getVisibility() == View.VISIBLE) {
        	// With width 500, height 300, no padding, a left axis of 40, a right axis of 30 and a
        	// bottom axis of 20, the plot gets (40,0)-(470,280).
        	plot.layout(
        			paddingLeft + yAxisWidth,
		            paddingTop + xAxis2Height,
		            contentWidth - y2AxisWidth,
		            contentHeight - xAxisHeight);
        	
        }
    }
}
