/*
 * Checks the two-annotator agreement measures on a small two-by-two table, then the splitting,
 * merging and clearing of an IntervalMap.
 */
package de.dfki.lt.dare.util.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.dfki.lt.dare.exception.WrongParameterException;

import java.util.Set;

import org.junit.jupiter.api.Test;

class AgreementAndIntervalTest {

	@Test
	void agreementOfTwoAnnotators() {
		// ten items; annotator 1 marks 1-5, annotator 2 marks 1-3 and 6
		Set<Integer> p1 = Set.of(1, 2, 3, 4, 5), p2 = Set.of(1, 2, 3, 6);
		// a counts items both annotators mark, b only the first, c only the second and d neither.
		// Here a=3 (1–3), b=2 (4, 5), c=1 (6) and d=4.
		double a = 0, b = 0, c = 0, d = 0;
		for (int i = 1; i <= 10; i++) {
			boolean in1 = p1.contains(i), in2 = p2.contains(i);
			if (in1 && in2) a++; else if (in1) b++; else if (in2) c++; else d++;
		}
		// The expected values work out as (a+d)/n = 7/10, 2a/(2a+b+c) = 6/9 and 2d/(2d+b+c) =
		// 8/11. Kappa is (0.7−0.5)/(1−0.5) = 0.4 with chance agreement 0.5·0.4+0.5·0.6. The two
		// metrics match 3/5 and 3/4, and Q is (12−2)/(12+2) = 5/7.
		assertEquals(0.7, AnnotationAgreementUtils.calculateOverallAgreement(a, b, c, d), 1e-9);
		assertEquals(6.0 / 9, AnnotationAgreementUtils.calculatePositiveAgreement(a, b, c, d), 1e-9);
		assertEquals(8.0 / 11, AnnotationAgreementUtils.calculateNegativeAgreement(a, b, c, d), 1e-9);
		assertEquals(0.4, AnnotationAgreementUtils.calculateCohensKappa(a, b, c, d), 1e-9);
		assertEquals(0.6, AnnotationAgreementUtils.calculateAgrMetric12(a, b, c, d), 1e-9);
		assertEquals(0.75, AnnotationAgreementUtils.calculateAgrMetric21(a, b, c, d), 1e-9);
		assertEquals(5.0 / 7, AnnotationAgreementUtils.calculateYulesQ(a, b, c, d), 1e-9);
	}

	@Test
	void intervalMapSplitsMergesAndClears() throws Exception {
		IntervalMap<Integer, Integer> m = new IntervalMap<>();
		m.add(0, 70, 1);
		m.add(0, 70, 3);
		m.add(0, 40, 2);
		m.add(90, 100, 7);
		// Intervals are half-open. Adding [0,40) splits [0,70), the gap 70–90 shows up as an empty
		// interval, and the last interval runs to infinity.
		assertEquals("[0,40)={1, 2, 3}\n[40,70)={1, 3}\n[70,90)={}\n[90,100)={7}\n[100,oo)={}", m.toString());
		assertEquals(Set.of(1, 3), m.get(50));
		// A range query returns the union of the sets of every interval it touches, here [0,40)
		// through [90,100).
		assertEquals(Set.of(1, 2, 3, 7), m.get(30, 95));

		// Removing 2 leaves [0,40) and [40,70) with equal sets, so they merge back into [0,70).
		m.remove(2);
		assertEquals("[0,70)={1, 3}\n[70,90)={}\n[90,100)={7}\n[100,oo)={}", m.toString());
		// removeAll returns the values it cleared between 20 and 80 and splits [0,70) at 20. The
		// emptied part then joins the empty [70,90).
		assertEquals(Set.of(1, 3), m.removeAll(20, 80));
		assertEquals("[0,20)={1, 3}\n[20,90)={}\n[90,100)={7}\n[100,oo)={}", m.toString());
		// An empty interval such as 5 to 5 is rejected with WrongParameterException.
		assertThrows(WrongParameterException.class, () -> m.add(5, 5, 1));
	}
}
