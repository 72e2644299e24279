/*
 * Computes value limits across several series. The data is laid out as x[series][point]. forStyle
 * picks the linear or stacked calculation by chart kind. The stored style decides which pair
 * minForStyle and maxForStyle return: for style 3 the positive and negative shares, for style 4
 * the stacked sums, and otherwise plain min and max. NaN values are skipped throughout.
 */
package com.quaviza.chart.model;

/*
 * CValueLimits
 * 	- computes a rough estimate of data value limits
 */
public class ValueLimits
{
	public static String TAG = "CValueLimits";

	public float min = (float)0;
	public float max = (float)0;
	public float minNegativeShare = 0;
	public float maxPositiveShare = 0;
	public float minNegativeSum = 0;
	public float maxPositiveSum = 0;
	private int style = 0;

	public ValueLimits()
	{
	}

	public void setStyle(int value)
	{
		this.style = value;
	}

	public int getStyle()
	{
		return(this.style);
	}

	// style 3 uses the shares, style 4 the sums
	public float maxForStyle()
	{
		return(this.getStyle() == 3 ? this.maxPositiveShare
									: (this.getStyle() == 4 ? this.maxPositiveSum
															: this.max));
	}

	public float minForStyle()
	{
		return(this.getStyle() == 3 ? this.minNegativeShare
									:(this.getStyle() == 4 ? this.minNegativeSum
															: this.min));
	}

	/**
	 * Kinds 3, 4 and 11 use ofStacked. Kinds 1, 2, 5, 7, 8, 12 and 13 use ofLinear. Any other kind
	 * returns null, so callers must handle null.
	 */
	public static ValueLimits forStyle(int kind, int style, Float[][] x,
										int ptCount)
	{
		ValueLimits pSV = null;

		switch (kind)
		{
		case 1:
		case 2:
		case 5:
		case 7:
		case 8:
		case 12:
		case 13:
			pSV = ValueLimits.ofLinear(style, x, ptCount);
			break;
		case 3:
		case 4:
			pSV = ValueLimits.ofStacked(style, x, ptCount);
			break;
		case 11:
			pSV = ValueLimits.ofStacked(style, x, ptCount);
			break;
		default:
			break;
		}

		return(pSV);
	}

	/**
	 * Every row of x needs at least ptCount elements. Per point, max starts at 0, so it never
	 * drops below 0. min is seeded only from a non-NaN first series. Example: values 5 and 8 give
	 * min 5 and max 8. Values -2 and -7 give min -7 and max 0.
	 */
	public static ValueLimits ofLinear(int style, Float[][] x, int ptCount)
	{
		int i;
		int j;
		float v;
		float min;
		float max;
		Float imin = null;
		ValueLimits pMM = new ValueLimits();

		pMM.setStyle(style);
		for (i = 0; i < ptCount; i++)
		{
			min = 0;
			max = 0;
			for (j = 0; j < x.length; j++)
			{
				v = x[j][i];
				if (!Float.isNaN(v))
				{
					if (j == 0)
					{
						min = v;
					}
					if (max < v)
					{
						max = v;
					}
					if (min > v)
					{
						min = v;
					}
				}
			}
			if (pMM.max < max)
			{
				pMM.max = max;
			}
			if (imin == null)
			{
				imin = min;
			}
			else
			{
				if (imin > min)
				{
					imin = min;
				}
			}
		}
		// If ptCount is 0, imin stays null and unboxing it throws NullPointerException.
		pMM.min = imin;

		// In linear mode the sums and shares just copy min and max, so styles 3 and 4 give the
		// same limits as any other style.
		pMM.maxPositiveSum = pMM.max;
		pMM.minNegativeSum = pMM.min;
		pMM.maxPositiveShare = pMM.max;
		pMM.minNegativeShare = pMM.min;

		return(pMM);
	}

	public static ValueLimits ofStacked(int style, Float[][] x, int ptCount)
	{
		int i;
		int j;
		float v;
		float sumP;
		float sumN;
		float min;
		float max;
		float p;
		float n;
		ValueLimits pMM = new ValueLimits();

		pMM.setStyle(style);
		for (i = 0; i < ptCount; i++)
		{
			sumN = (float)0;
			sumP = (float)0;
			min = 0;
			max = 0;
			for (j = 0; j < x.length; j++)
			{
				v = x[j][i];
				if (!Float.isNaN(v))
				{
					if (j == 0)
					{
						min = v;
					}
					if (max < v)
					{
						max = v;
					}
					if (min > v)
					{
						min = v;
					}
					if (v > (float)0)
					{
						sumP += v;
					}
					else
					{
						sumN += v;
					}
				}
			}
			p = (float)0;
			try
			{
				// Example: values 3, -1 and 2 give sumP 5 and sumN -1, so p = 5/6 ≈ 0.833 and n =
				// -1/6 ≈ -0.167. If both sums are 0, float division gives NaN without throwing.
				// NaN fails the comparisons below, so the shares keep their earlier values.
				p = sumP / (Math.abs(sumN) + sumP);
				n = sumN / (Math.abs(sumN) + sumP);
			}
			catch (Exception e)
			{
				n = 0;
			}
			// The first point seeds the overall min. The overall max starts from the field's 0.
			if (i == 0)
			{
				pMM.min = min;
			}
			if (pMM.max < max)
			{
				pMM.max = max;
			}
			if (pMM.min > min)
			{
				pMM.min = min;
			}
			// Shares and sums start at 0, so the positive limits never fall below 0 and the
			// negative limits never rise above 0.
			if (pMM.maxPositiveShare < p)
			{
				pMM.maxPositiveShare = p;
			}
			if (pMM.minNegativeShare > n)
			{
				pMM.minNegativeShare = n;
			}
			if (pMM.maxPositiveSum < sumP)
			{
				pMM.maxPositiveSum = sumP;
			}
			if (pMM.minNegativeSum > sumN)
			{
				pMM.minNegativeSum = sumN;
			}
		}
		return(pMM);
	}
}
