package com.quaviza.core;

/**
 * Fits a weighted least-squares polynomial through the points. Here "degree" is the number of
 * coefficients, so the highest power is degree-1: degree 3 gives c0 + c1·x + c2·x².
 */
public class PolynomialFitter{
	
	private double[] xValues;
	private double[] yValues;
	private double[] weights;
	private int degree;
	private double[] coefficients;
	
	public PolynomialFitter(double[] xValues, double[] yValues, int degree)
	{	
		// The fit needs at least two points, arrays of equal length, and degree of at least 2;
		// anything else throws.
		if(xValues == null ||yValues == null || xValues.length < 2 || xValues.length != yValues.length || degree < 2)
		{
			throw new IllegalArgumentException("IllegalArgumentException occurred.");	
		}
		else
		{
			// The caller's arrays are stored by reference, but the fit is computed only once, in
			// the constructor.
			this.xValues = xValues;
			this.yValues = yValues;
			this.degree = degree;
			weights = new double[xValues.length];
			// Every weight is 1, so every point counts equally in the fit.
			for(int i = 0; i < xValues.length; i++)
			{
				weights[i] = 1;
			}
			compute(); 
		}
 	}
	
	public double evaluate(double x)
	{
		double ret = 0;
		// Returns 0 for any x when no coefficients were produced, which happens with fewer points
		// than degree or when the solver returned null.
		for(int i = 0; coefficients != null && i < coefficients.length; i++)
		{
			ret+= (Math.pow(x,i))*coefficients[i];
		}
		return ret;
	}
	
	private void compute()
	{
		if(xValues != null && yValues != null &&
			xValues.length > 1 &&
			xValues.length == yValues.length &&
			xValues.length >= degree &&
			degree >= 2)
		{
			// The normal matrix uses power sums from x^0 up to x^(2·(degree-1)). For degree 3, m =
			// 5, so the powers are 0 to 4.
			int m = (degree-1)*2+1;
			double[] sumOfXPowered = new double[m];
			
			for(int i = 0; i < sumOfXPowered.length; i++)
			{
				for(int j = 0; j < xValues.length; j++)
				{
					sumOfXPowered[i]+= Math.pow(xValues[j],i)*weights[j];
				}
			}
			
			double[] sumOfXPoweredAndY = new double[degree];
			for(int i = 0; i < sumOfXPoweredAndY.length; i++)
			{
				for(int j = 0; j< xValues.length; j++)
				{
					sumOfXPoweredAndY[i]+= Math.pow(xValues[j],i)*yValues[j]*weights[j];
				}
			}
			
			double[][] matriks = new double[degree][degree];
			for(int i = 0; i < degree; i++)
			{
				for(int j = 0; j < degree; j++)
				{
					// Entry (i,j) is the sum of x^(i+j), so each anti-diagonal repeats the same
					// power sum.
					matriks[i][j] = sumOfXPowered[i+j];
				}
			}
			coefficients = solveLinearSystem(matriks, sumOfXPoweredAndY);
		}
	}
	
	/**
	 * Solves a·x = b by Chiò condensation, one row and column fewer per recursion. Returns null
	 * for a null, empty, non-square or mismatched input, or an all-zero matrix.
	 */
	private double[] solveLinearSystem(double[][] a, double[] b) {	
		if(a != null && b!= null && a.length != 0 && a.length == b.length)
		{
			/*
			 * digunakan untuk memeriksa apakah matriks tidak null dan
			 * tidak persegi. Matriks harus persegi. kalau panjang array pertama
			 * tidak sama dengan array pertama array kedua maka
			 * anda sudah bikin matriks yang tidak persegi
			 */
			for(double[] o: a) {
				if(o == null || o.length != a.length)
				{
					return null;
				}
			}
			
			// indeks terakhir matriks n x n (n - 1)
			int m = a.length-1;
			double [] x = new double[a.length]; // x hasil nya
			double[][]next = null; // matriks n x n -1 
			double [] bNext = null; // b untuk next
			if(m == 0) { // anda sudah lakukan iterasi sampai tuntas. matriks sekarang adalah matriks 1x1
				x[0] = b[0]/a[0][0];
				return x;
			}
			else
			{
				int p = 0; // pivot indeks baris
				int q = -1;	// pivot indeks kolom
				next = new double[m][m];
				bNext = new double[m];
			
				// The pivot is the first non-zero entry found scanning row by row: p is its row
				// and q its column.
				while (true) {
					if (p > m) {
						// tidak ada baris dengan elemen selain 0
						p = -1;
						break;
					}
					// lakukan pencarian pivot secara terus menerus
					for(int j = 0; j <= m; j++){
						if(a[p][j]!=0) {
							q = j;
							break;
						}
					}
					/*
					 * apabila q == -1. Maka anda harus mencari indeks
					 * baris mulai dari 0 --> m sampai anda menemukan q != -1
					 */
					if(q != -1)
					{
						break;
					}
					p++;
				}
			
				if(p == -1)
				{
					/*
					* a tidak punya elemen selain 0. anda tidak dapat 
					* melakukan apa apa lagi
					*/
					return null;
				}
				else
				{
					// ada pivot, maka lkukan chio sampai pivot di kiri atas
					int indeksBaris = 0; // indeks baris untuk next
					for(int i = 0; i <= m; i++ ) {
						// lakukan modifikasi terhadap next
						if(i!= p) {
							int indeksKolom = 0; // indeks kolom untuk next 
							// modifikasi b
							bNext[indeksBaris] = (b[i]*a[p][q] - b[p]*a[i][q]);
							// modifikasi a
							for(int j = 0; j <= m; j++) {
								if(j!= q) {
									// Each other row is scaled by the pivot, and the pivot row
									// times a[i][q] is subtracted, which zeroes column q. Row p
									// and column q are then dropped to give an (n-1)×(n-1) system.
									next[indeksBaris][indeksKolom] = a[i][j]*a[p][q] - a[p][j]*a[i][q];
									indeksKolom++;
								}
							}
							indeksBaris++;
						}
					}
					
					/*
					* sekarang matriks next = a setelah chio dan bNext = b setelah di chio
					* setelah next dan bNext di dapatkan maka solveLinearSystem(next, bNext)
					* hasilnya 
					*/
					double span = b[p]; // sisi kanan baris pivot
					indeksBaris = 0;
					// xRet holds the unknowns in column order with column q skipped, so
					// indeksBaris walks it alongside i.
					double[] xRet = solveLinearSystem(next,bNext);
					if(xRet == null)
					{
						return null;
					}
					for(int i = 0; i <= m; i++) {
						if(i!=q) {
							span-= a[p][i]*xRet[indeksBaris];
							x[i] = xRet[indeksBaris];
							indeksBaris++;
						}
					}
					
					// Back-substitution on the pivot row: x[q] = (b[p] - Σ a[p][i]·x[i]) /
					// a[p][q].
					x[q] = span/a[p][q];
				}
			}
			return x;
		}
		return null;
	}
}
