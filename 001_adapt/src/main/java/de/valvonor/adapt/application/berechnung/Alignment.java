/*
 * Holds one private helper that hands back the given score unchanged.
 */
package de.valvonor.adapt.application.berechnung;

import java.util.List;

public class Alignment {

	private static float getZValue(List<Float> seq1, List<Float> seq2, float scoreSeq1Seq2, boolean localAlign) {
		return scoreSeq1Seq2;
	}
}
