package de.dfki.lt.dare.util.math;

/**
 * The table with the frequency of mutual agreements about an annotation schema <br>
 * 			  p1 \  p2 | 1 | 0 | <br>
 *                  +   +-----+ <br>
 *                  | 1 | a | b | <br>
 *                  +   +-----+ <br>
 *                  | 0 | c | d | <br>
 *                  +   +-----+ <br>
 * 1-annotation, 0-no annotation <br>
 */
public class AnnotationAgreementUtils {

    // Hide the constructor
    private AnnotationAgreementUtils() {};
    
    /**
     * <div>Calculate the overall agreement</div>
     * <div>The agreement on both annotating and non-annotating / total</div>
     * @param a, b, c, d
     * @return agreement
     */
    public static double calculateOverallAgreement(double a, double b, double c, double d) {
        // Only the diagonal cells a and d count as agreement, while the total is all four cells.
        // For example a=40, b=5, c=10, d=45 gives (40+45)/100 = 0.85.
        return calculateOverallAgreement(a, d, a + b + c + d);
    }
	
    /**
     * <div>Calculate the overall agreement</div>
     *  	The agreement on both annotating and non-annotating / total
     * @param at, dt, N
     * @return agreement
     */
    public static double calculateOverallAgreement(double at, double dt, double N) {
        // N is taken as given and is not checked against at and dt. With N = 0 the double division
        // yields NaN or Infinity instead of throwing.
        return (at + dt)/N;
    }
	
	
    /**
     * <div>Calculate the positive agreement</div>
     * 		both agreed / (both agreed + one agreed)				[F-measure of b, c]
     * @param a, b, c, d
     * @return agreement
     */
    public static double calculatePositiveAgreement(double a, double b, double c, double d) {
        // d plays no part in positive agreement.
        return calculatePositiveAgreement(a, b, c);
    }
	
    /**
     * <div>Calculate the positive agreement</div>
     * 		both agreed / (both agreed + one agreed)				[F-measure of b, c]
     * @param a, b, c
     * @return agreement
     */
    public static double calculatePositiveAgreement(double a, double b, double c) {
        // This is the harmonic mean of a/(a+b) and a/(a+c). For example a=40, b=5, c=10 gives
        // 80/95 ≈ 0.842. With a=b=c=0 the result is NaN.
        return 2 * a / (2 * a + b + c);
    }
	
    /**
     * <div>Calculate the negative agreement</div>
     * 		both agreed / (both agreed + one agreed)				[F-measure of b, c]
     * @param a, b, c, d
     * @return agreement
     */
    public static double calculateNegativeAgreement(double a, double b, double c, double d) {
        // a plays no part in negative agreement.
        return calculateNegativeAgreement(b, c, d);
    }
	
    /**
     * <div>Calculate the negative agreement</div>
     * 		both agreed / (both agreed + one agreed)				[F-measure of b, c]
     * @param b, c, d
     * @return agreement
     */
    public static double calculateNegativeAgreement(double b, double c, double d) {
        // For example d=45, b=5, c=10 gives 90/105 ≈ 0.857.
        return 2 * d / (2 * d + b + c);
    }
	
    /**
     * <div>Calculate the odds ratio</div>
     * 		[0, +oo]
     * 		> 1 --> positive agreement							 [0, 1) --> negative agreement
     * 		log OR = 0 --> independent
     * @param a, b, c, d
     * @return odds ration
     */
    public static double calculateOddsRatio(double a, double b, double c, double d) {
        // For example a=40, b=5, c=10, d=45 gives 1800/50 = 36. A zero b or c makes the double
        // division give Infinity or NaN rather than throw.
        return (a*d)/(b*c);
    }
	
    /**
     * <div>Calculate the Yule's Q</div>
     * 		[-1, 1] --> related to odds ratio	
     * @param a, b, c, d
     * @return Yule's Q
     */
    public static double calculateYulesQ(double a, double b, double c, double d) {
        double or = calculateOddsRatio(a, b, c, d);
        // This equals (ad-bc)/(ad+bc). An odds ratio of 36 gives 35/37 ≈ 0.946.
        return (or -1) / (or + 1);
    }
	
    /**
     * <div>Calculate the Cohen's kappa</div>
     * 		[-1, 1] --> less than chance(-) to greater than chance(+)
     * @param a, b, c, d
     * @return Cohen's kappa
     */
    public static double calculateCohensKappa(double a, double b, double c, double d) {
        double oa = calculateOverallAgreement(a, b, c, d);			// overall observation agreement
        double sum = a + b + c + d;
        // Expected agreement is the product of the row and column margins over sum². For example
        // margins 45,50 and 55,50 over 100 give (2250+2750)/10000 = 0.5.
        double ea = ((a + b)*(a + c) + (c + d)*(b + d))/(sum*sum);	// calculate agreement under statistically independence
        // With oa = 0.85 and ea = 0.5 the result is 0.35/0.5 = 0.7. When ea = 1 the denominator is
        // zero.
        return (oa - ea) / (1 - ea);
    }
	
    /**
     * <div>Calculate agreement metric for annotator 1 vs. annotator 2</div>
     * 		[0, 1]
     * 		metric = p_1(1|2)
     * @param a, b, c, d
     * @return metric
     */
    public static double calculateAgrMetric12(double a, double b, double c, double d) {
        // a/(a+b) is the share of annotator 1's annotations that annotator 2 also made. For
        // example 40/45 ≈ 0.889.
        return calculateAgrMetric12(a, b);
    }
    	
    /**
     * <div>Calculate agreement metric for annotator 1 vs. annotator 2</div>
     * 		[0, 1]
     * 		metric = p_1(1|2)
     * @param a, b
     * @return metric
     */
    public static double calculateAgrMetric12(double a, double b) {
        // b: fp
        return a / (a + b);
    }
	
    /**
     * <div>Calculate agreement metric for annotator 2 vs. annotator 1</div>
     * 		[0, 1]
     * 		metric = p_2(2|1)
     * @param a, b, c, d
     * @return metric
     */
    public static double calculateAgrMetric21(double a, double b, double c, double d) {
        // This reuses the a/(a+x) formula with c in place of b. For example 40/50 = 0.8.
        return calculateAgrMetric21(a, c);
    }
	
    /**
     * <div>Calculate agreement metric for annotator 2 vs. annotator 1</div>
     * 		[0, 1]
     * 		metric = p_2(2|1)
     * @param a, c
     * @return metric
     */
    public static double calculateAgrMetric21(double a, double c) {
        // c: fn
        return calculateAgrMetric12(a, c);
    }
	
    /**
     * <div>Calculate the F1 metric of the agreement metrics</div>
     * 		
     * @param a, b, c, d
     * @return metric
     */
    public static double calculateF1OfAgrMetrics(double a, double b, double c, double d) {
        // The F1 of the two metrics equals positive agreement. For example 2·0.889·0.8/1.689 ≈
        // 0.842, matching 80/95.
        return calculateF1OfAgrMetrics(a, b, c);
    }
	
    /**
     * <div>Calculate the F1 metric of the agreement metrics</div>
     * 		
     * @param a, b, c
     * @return metric
     */
    public static double calculateF1OfAgrMetrics(double a, double b, double c) {
        // b:  fp, c: fn
        return calculatePositiveAgreement(a, b, c);
    }
}
