/*
 * Scores the best-matching stretch of two series as a local alignment: the matrix border is zero,
 * each filled cell is clamped at zero, and a column counts as a match when the two values differ
 * by less than a share of the wider value range found in preCalculate. The traceback starts at the
 * first maximal cell and stops at the first cell holding zero. The distance is 1 minus that
 * maximum over the value of a pure match run of the same length, so such a run gives 0.
 */
package de.valvonor.adapt.application.berechnung;

import de.valvonor.adapt.application.entities.Direction;
import de.valvonor.adapt.application.entities.OldParameterSet;
import de.valvonor.adapt.application.entities.Pair;
import de.valvonor.adapt.application.helper.Logger;
import de.valvonor.adapt.entities.DataType;
import de.valvonor.adapt.entities.Sequence;

public class LocalAlignment  extends GlobalAlignment {

	/**
	 * Keeps the parameters as OldParameterSet, for the match, mismatch and share getters the fill
	 * needs.
	 */
	private OldParameterSet params;

	/**
	 * Protected constructors, reached through the factories in GenericAlignment.
	 */
	protected LocalAlignment(Sequence sequence1, Sequence sequence2, DataType dt, OldParameterSet params) {
		super(sequence1, sequence2, dt, params);
		this.params = params;
	}

	protected LocalAlignment(Pair<Sequence> seq12, DataType dt, OldParameterSet params) {
		super(seq12, dt, params);
		this.params = params;
	}

	protected LocalAlignment(Sequence sequence1, Sequence sequence2, DataType dt, OldParameterSet params, double[][] cm, Direction[][] dm) {
		super(sequence1, sequence2, dt, params, cm, dm);
		this.params = params;
	}

	@Override
	protected void initMatrixRand() {
        for (int i = 0; i < seq1Werte.size() + 1; i++) {
            // Zero borders let an alignment start at any position in either series without paying
            // for the skipped prefix.
            costMatrix[i][0] = 0.0;
            directionMatrix[i][0] = Direction.directionUp;
        }

        for (int i = 0; i < seq2Werte.size() + 1; i++) {
            costMatrix[0][i] = 0.0;
            directionMatrix[0][i] = Direction.directionLeft;
        }
        
        if (seq1Werte.size() > 0 && seq2Werte.size() > 0)
            directionMatrix[1][1] = Direction.directionLeftUp;
    }

	@Override
	protected void fillMatrix() {
		for (int i = 1; i <= seq1Werte.size(); i++) {
            for (int j = 1; j <= seq2Werte.size(); j++) {

                double costLeft = costMatrix[i][j - 1] + params.getGapCost();
                double costUp = costMatrix[i - 1][j] + params.getGapCost();

                double costLeftUp = 0.0;

                try {
                    // Counts as a match when the difference is below the given share of the
                    // larger value range, e.g. 0.1 of range 5.0 means below 0.5.
                    if (Math.abs(seq1Werte.get(i - 1) - seq2Werte.get(j - 1)) < (params.getRelAngleDiff() * maximalDifference)) {
                        costLeftUp = (costMatrix[i - 1][j - 1] + params.getMatchCost());
                    } else {
                        costLeftUp = costMatrix[i - 1][j - 1] + params.getMisMatchCost();
                    }
                } catch (Exception e) {
                    // On a failure the diagonal keeps 0.0 and only the exception message is
                    // logged.
                    Logger.log(e.getMessage());
                }

                // Left wins only when strictly above both others and up only when above the
                // diagonal, so ties go to the diagonal, then up.
                if (costLeft > costUp && costLeft > costLeftUp) {
                    // Clamping at zero ends a weak stretch; a clamped cell also stops the
                    // traceback there, whatever direction it stores.
                    if (costLeft < 0) {
                        costLeft = 0;
                    }
                    costMatrix[i][j] = costLeft;
                    directionMatrix[i][j] = Direction.directionLeft;
                } else if (costUp > costLeftUp) {
                    if (costUp < 0) {
                        costUp = 0;
                    }
                    costMatrix[i][j] = costUp;
                    directionMatrix[i][j] = Direction.directionUp;
                } else {
                    if (costLeftUp < 0) {
                        costLeftUp = 0;
                    }
                    costMatrix[i][j] = costLeftUp;
                    directionMatrix[i][j] = Direction.directionLeftUp;
                }
            }
        }
	}

	@Override
	protected void traceback() {
        int i = 0;
        int j = 0;
        double maxValue = 0.0;

        int gapSeq1 = 0;
        int gapSeq2 = 0;

        //gesucht wird das erste Auftreten des Maximums
        for (int k = 0; k <= seq1Werte.size(); k++) {
            for (int l = 0; l <= seq2Werte.size(); l++) {
                // Strict comparison keeps the first maximum in row-by-row order; if no cell
                // exceeds 0, the walk starts and ends at [0][0].
                if (maxValue < costMatrix[k][l]) {
                    maxValue = costMatrix[k][l];
                    i = k;
                    j = l;
                }
            }
        }

        // Ends start as the matrix indices of the maximum and are shifted below by the gaps
        // inserted into each result.
        this.resSequence1.setEnd(i);
        this.resSequence2.setEnd(j);

        // Every step leaves a cell whose value is above zero, and row 0 and column 0 hold zero, so
        // the walk never passes them.
        while (costMatrix[i][j] != 0.0) {
            switch (directionMatrix[i][j]) {
                case directionUp:
                    gapSeq2++;
                    resSeq1Werte.add(seq1Werte.get(i - 1));
                    resSeq2Werte.add(Sequence.getGAP());
                    this.resSequence1.getAcids().add(this.seq1.getAcids().get(i - 1));
                    this.resSequence2.getAcids().add("-");
                    i--;
                    break;
                case directionLeft:
                    gapSeq1++;
                    resSeq1Werte.add(Sequence.getGAP());
                    resSeq2Werte.add(seq2Werte.get(j - 1));
                    this.resSequence1.getAcids().add("-");
                    this.resSequence2.getAcids().add(this.seq2.getAcids().get(j - 1));
                    j--;
                    break;
                case directionLeftUp:
                    resSeq1Werte.add(seq1Werte.get(i - 1));
                    resSeq2Werte.add(seq2Werte.get(j - 1));
                    this.resSequence1.getAcids().add(this.seq1.getAcids().get(i - 1));
                    this.resSequence2.getAcids().add(this.seq2.getAcids().get(j - 1));
                    i--;
                    j--;
                    break;
                default:
                    break;
            }
        }

        this.resSequence1.setEnd(resSequence1.getEnd() + gapSeq1);
        this.resSequence2.setEnd(resSequence2.getEnd() + gapSeq2);

        // Begin is end minus the column count, e.g. maximum at i = 5 with 6 columns, 2 of them
        // gaps in seq1, gives end 7 and begin 1.
        resSequence1.setBeginn(resSequence1.getEnd() - resSeq1Werte.size());
        resSequence2.setBeginn(resSequence2.getEnd() - resSeq2Werte.size());
        resSequence1.reverse();
        resSequence2.reverse();

		// 1 minus the maximum over the best possible value for this length, e.g. max 6, 8 columns
		// and match cost 1 give 1 - 6/8 = 0.25. With no columns the distance is 1.
		score = resSeq1Werte.isEmpty() ? 1.0 : 1.0 - maxValue / (resSeq1Werte.size() * params.getMatchCost());
	}

	@Override
	protected void tracebackOnlyScore() {
        int i = 0;
        int j = 0;
        double maxValue = 0.0;

        int sizeOfResult = 0;

        //gesucht wird das erste Auftreten des Maximums
        for (int k = 0; k <= seq1Werte.size(); k++) {
            for (int l = 0; l <= seq2Werte.size(); l++) {
                if (maxValue < costMatrix[k][l]) {
                    maxValue = costMatrix[k][l];
                    i = k;
                    j = l;
                }
            }
        }

        // Walks the same path as traceback but only counts its steps, which equal the column
        // count, so both yield the same distance.
        while (costMatrix[i][j] != 0.0) {
         	sizeOfResult++;
            switch (directionMatrix[i][j]) {
                case directionUp:
                    i--;
                    break;
                case directionLeft:
                    j--;
                    break;
                case directionLeftUp:
                    i--;
                    j--;
                    break;
                default:
                    break;
            }
        }

		// With no columns the distance is 1, as in traceback.
		score = sizeOfResult == 0 ? 1.0 : 1.0 - maxValue / (sizeOfResult * params.getMatchCost());
	}

}
