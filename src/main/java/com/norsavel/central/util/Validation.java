package com.norsavel.central.util;

/**
 * Validaciones de datos de entrada
 */
public class Validation {

	/**
	 * this validate old rule for calculate validation ci number
	 * @param ci ci number to validate
	 * @return true if the ci number is valid
	 */
	public static boolean isIdentityCardValidOld(final String ci){
		boolean cedulaCorrecta = false;
		try {
			int impares = 0;
			int pares = 0;
			int total;
			int residuo = 0;
			int verificador = 0;
			final int ARREGLO_A[] = { 2, 1, 2, 1, 2, 1, 2, 1, 2 };
			// The third digit must be below 6. The substring indexes and the nine weights assume a
			// 10-digit value, and any non-digit makes parseInt throw, which returns false.
			if (ci.length() == Constants.LENGTH_MAX_CI && Integer.parseInt(ci.substring(2, 3)) < 6) {
				verificador = Integer.parseInt(ci.substring(9, 10));

				for (int i = 0; i < ci.length() - 1; i++) {
					// Weights alternate 2 and 1, and a two-digit product adds its digits, e.g.
					// 7*2=14 counts as 5.
					total = Integer.parseInt(ci.substring(i, i + 1)) * ARREGLO_A[i];
					pares = total % 10;
					impares = total / 10;
					residuo += pares + impares;
				}
				// The check digit is 10 minus the sum mod 10, or 0 when the sum ends in 0. For
				// "1100000007" the sum is 2+1=3, so the check digit is 7.
				if ((residuo % 10 == 0 && (residuo % 10 == verificador)) || (10 - (residuo % 10) == verificador)) {
					cedulaCorrecta = true;
				} else {
					cedulaCorrecta = false;
				}
			} else {
				cedulaCorrecta = false;
			}
		} catch (Exception err) {
			cedulaCorrecta = false;
		}
		return cedulaCorrecta;
	}

	/**
	 * this validate only length to the new validation identity card number
	 * @param ci ci number to validate
	 * @return true if the ci number is valid
	 */
	public static boolean isIdentityCardValid(final String ci){
		boolean cedulaCorrecta = false;
		try {
			// Only the length is checked. A null value falls into the catch and returns false.
			if(ci.length() == Constants.LENGTH_MAX_CI){
				cedulaCorrecta = true;
			}
		}catch (Exception err) {
			cedulaCorrecta = false;
		}
		return cedulaCorrecta;
	}
}
