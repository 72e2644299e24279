/*
 * Finds the lowest and highest values in a grid of chart data, checking each column across all
 * rows. It also finds stacked sums and positive and negative ratios, and reports the pair that
 * fits the chart style. forStyle picks the calculation from the graph type, and getMinValue and
 * getMaxValue then read the raw, summed or ratio limits according to the stored style.
 */
package com.quaviza.chart.data;

public class ValueLimits {

	public static String TAG = "CValueLimits";
	
	public float minValue = 0;
	public float maxValue = 0;
	public float minRatio = 0;
	public float maxRatio = 0;
	public float minSum = 0;
	public float maxSum = 0;
	
	private int style = 0;

	public void setStyle(int s){
		this.style = s;
	}
	
	public int getStyle(){
		return this.style;
	}
	
	// style 3: ratio values, style 4: summed values
	public float getMaxValue(){
    	
    	if ( getStyle() == 3 ){
    		return maxRatio;
    	} else if ( getStyle() == 4 ){
    		return maxSum;
    	}
    	
    	return maxValue;
    	
    }
    
    public float getMinValue(){
    	
    	if ( getStyle() == 3 ){
    		return minRatio;
    	} else if ( getStyle() == 4 ){
    		return minSum;
    	}
    	
    	return minValue;
    }
	
	/**
	 * Graph types 1, 2, 7 and 8 get linear limits, and types 3 and 4 get stacked limits. Any other
	 * type returns null.
	 */
	public static ValueLimits forStyle(int graphType, int style, Float[][] values, int recordCount){

		ValueLimits l = null;
		
		switch ( graphType ){
			case 1:
			case 2:
			case 7:
			case 8:
				
				l = ofLinear(style, values, recordCount); break;
			case 3:
			case 4:
				l = ofStacked(style, values, recordCount);
				break;
			default:
				break;
			}
			
			
			return l;
	}
	
	/**
	 * Both limits start at 0, so the range always includes zero: values from 3 to 8 give min 0 and
	 * max 8. The sum and ratio fields copy the raw limits, so every style reads the same range.
	 * values is indexed [row][col], and each row needs at least recordCount entries.
	 */
	public static ValueLimits ofLinear(int style, Float[][] values, int recordCount){
		
		ValueLimits l = new ValueLimits();
		l.setStyle(style);

		for ( int col = 0; col < recordCount; col++ ){

			float maxv = 0;
			float minv = 0;
			
			for ( int row = 0; row < values.length; row++ ){
		
				float value = values[row][col];
				if ( value != Float.NaN ){
					if ( maxv < value )
						maxv = value;
					if ( minv > value )
						minv = value;
				}
			}
			
			
			if ( l.maxValue < maxv )
				l.maxValue = maxv;
			if ( l.minValue > minv )
				l.minValue = minv;
		}

		l.maxSum = l.maxValue;
		l.minSum = l.minValue;
		l.maxRatio = l.maxValue;
		l.minRatio = l.minValue;
		
		return l;
	}
	
	public static ValueLimits ofStacked(int style, Float[][] values, int recordCount){
		
		ValueLimits l = new ValueLimits();
		l.setStyle(style);

		for ( int col = 0; col < recordCount; col++ ){

			float maxv = 0;
			float minv = 0;
			float posSum = 0;
			float negSum = 0;
			float posRatio = 0;
			float negRatio = 0;
			
			for ( int row = 0; row < values.length; row++ ){
		
				float value = values[row][col];
				if ( !Float.isNaN(value) ){
					
					if ( maxv < value )
						maxv = value;
					
					if ( minv > value )
						minv = value;
					
					if ( value > 0 ){
						posSum += value;
					} else {
						negSum += value;
					}
					
				}
			}
			
			// For a column of 3, -1 and NaN, posSum is 3 and negSum is -1, giving ratios of 0.75
			// and -0.25. Float division does not throw. A column of only zeros gives NaN ratios,
			// and NaN fails both comparisons below, so the limits keep their values.
			try {
				posRatio = posSum 
						/ (Math.abs(negSum) + posSum);
				
				negRatio = negSum
						/ (Math.abs(negSum) + posSum);
			} catch ( Exception e){
				// can't compute the ratio.
			}
			
			
			if ( l.maxValue < maxv )
				l.maxValue = maxv;

			if ( l.minValue > minv )
				l.minValue = minv;

			if ( l.maxRatio < posRatio )
				l.maxRatio = posRatio;

			if ( l.minRatio > negRatio )
				l.minRatio = negRatio;
			
			if ( l.maxSum < posSum )
				l.maxSum = posSum;

			if ( l.minSum > negSum )
				l.minSum = negSum;
			
		}

		return l;
	}
}
