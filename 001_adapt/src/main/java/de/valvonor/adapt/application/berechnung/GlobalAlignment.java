/*
 * Supplies the parts common to the global-style alignments: finding value ranges, setting up the
 * matrix border with linear gap costs, creating the empty result sequences and walking back from
 * the bottom-right cell. Subclasses supply fillMatrix, and LocalAlignment overrides the border
 * setup and both tracebacks. The traceback reads the directions written by initMatrixRand and
 * fillMatrix, so together they must cover every cell on the path back to [0][0].
 */
package de.valvonor.adapt.application.berechnung;

import de.valvonor.adapt.application.entities.Direction;
import de.valvonor.adapt.application.entities.Pair;
import de.valvonor.adapt.application.entities.ParameterSetWithGapCost;
import de.valvonor.adapt.entities.DataType;
import de.valvonor.adapt.entities.Sequence;

import java.util.ArrayList;
import java.util.List;

public abstract class GlobalAlignment extends GenericAlignment {

	private ParameterSetWithGapCost params;
	protected float maximalDifference;
	protected float max1;
	protected float max2;
	protected List<Float> resSeq1Werte;
    protected List<Float> resSeq2Werte;

	public GlobalAlignment(Pair<Sequence> seq12, DataType dt, ParameterSetWithGapCost params) {
		super(seq12, dt);
		this.params = params;
	}

	public GlobalAlignment(Sequence sequence1, Sequence sequence2, DataType dt, ParameterSetWithGapCost params) {
		super(sequence1, sequence2, dt);
		this.params = params;
	}

	public GlobalAlignment(Sequence sequence1, Sequence sequence2, DataType dt, ParameterSetWithGapCost params, double[][] cm, Direction[][] dm) {
		super(sequence1, sequence2, dt, cm, dm);
		this.params = params;
	}

	@Override
    protected final void initResultSequences() {
		resSequence1 = new Sequence();
		resSequence2 = new Sequence();

		resSequence1.setWerte(dt, new ArrayList<Float>());
		resSequence1.setAcids(new ArrayList<String>());
		resSequence2.setWerte(dt, new ArrayList<Float>());
		resSequence2.setAcids(new ArrayList<String>());
		// The lists for dt are read back from the new sequences, and the traceback appends to
		// them.
		resSeq1Werte = resSequence1.getWerte(dt);
		resSeq2Werte = resSequence2.getWerte(dt);
		resSequence1.setName(seq1.getName() + " arranged with " + seq2.getName());
		resSequence2.setName(seq2.getName() + " arranged with " + seq1.getName());
	}


	@Override
	protected void preCalculate() {
		// -1 marks a minimum or maximum not yet set, so the first value always replaces it.
		float min1 = -1f;
        float min2 = -1f;
        max1 = -1f;
        max2 = -1f;
        for (int i = 0; i < seq1Werte.size(); i++) {

            if (min1 == -1f || min1 > seq1Werte.get(i)) {
                min1 = seq1Werte.get(i);
            }
            if (max1 == -1f || max1 < seq1Werte.get(i)) {
                max1 = seq1Werte.get(i);
            }
        }

        //Minimum und Maximum von Sequenz 2
        for (int i = 0; i < seq2Werte.size(); i++) {

            if (min2 == -1f || min2 > seq2Werte.get(i)) {
                min2 = seq2Werte.get(i);
            }
            if (max2 == -1f || max2 < seq2Werte.get(i)) {
                max2 = seq2Werte.get(i);
            }
        }

        // The wider of the two ranges, e.g. values in [1, 4] and [0, 5] give max(3, 5) = 5; an
        // empty series leaves both bounds at -1 and adds range 0.
        maximalDifference = Math.max(max1 - min1, max2 - min2);
	}

	@Override
	protected void traceback() {
        // Half the summed lengths minus the end cell, e.g. lengths 4 and 6 with end value 2 give 5
        // - 2 = 3.
        score = (seq1Werte.size() + seq2Werte.size()) / 2.0 - costMatrix[seq1Werte.size()][seq2Werte.size()];
        int i = seq1Werte.size();
        int j = seq2Werte.size();

        // The border directions lead any path on row 0 left and on column 0 up, so the walk
        // reaches [0][0]; it starts at the last cell and so collects columns back to front.
        while (i >= 1 || j >= 1) {
            switch (directionMatrix[i][j]) {
                case directionUp:
                    resSeq1Werte.add(seq1Werte.get(i - 1));
                    resSeq2Werte.add(Sequence.getGAP());
                    resSequence1.getAcids().add(this.seq1.getAcids().get(i - 1));
                    resSequence2.getAcids().add("-");
                    i--;
                    break;
                case directionLeft:
                    resSeq1Werte.add(Sequence.getGAP());
                    resSeq2Werte.add(seq2Werte.get(j - 1));
                    resSequence1.getAcids().add("-");
                    resSequence2.getAcids().add(this.seq2.getAcids().get(j - 1));
                    j--;
                    break;
                case directionLeftUp:
                    resSeq1Werte.add(seq1Werte.get(i - 1));
                    resSeq2Werte.add(seq2Werte.get(j - 1));
                    resSequence1.getAcids().add(this.seq1.getAcids().get(i - 1));
                    resSequence2.getAcids().add(this.seq2.getAcids().get(j - 1));
                    i--;
                    j--;
                    break;
                default:
                    break;
            }
        }

        resSequence1.setBeginn(0);
        resSequence2.setBeginn(0);

        // Both lists gain one entry per step, so the seq1 list size is the column count for both
        // ends.
        resSequence1.setEnd(resSeq1Werte.size());
        resSequence2.setEnd(resSeq1Werte.size());

        // Reversal turns the back-to-front collection into left-to-right order.
        resSequence1.reverse();
        resSequence2.reverse();
	}
	
	@Override
	protected void tracebackOnlyScore() {
        score = (seq1Werte.size() + seq2Werte.size()) / 2.0 - costMatrix[seq1Werte.size()][seq2Werte.size()];
	}

    @Override
    protected void initMatrixRand() {
        for (int i = 0; i < seq1Werte.size() + 1; i++) {
            // Row and column 0 cost i gaps each, e.g. gap cost -2 gives -6 at [3][0].
            costMatrix[i][0] = params.getGapCost() * i;
            directionMatrix[i][0] = Direction.directionUp;
        }

        for (int i = 0; i < seq2Werte.size() + 1; i++) {
            costMatrix[0][i] = params.getGapCost() * i;
            directionMatrix[0][i] = Direction.directionLeft;
        }
        
        // An empty series leaves no cell [1][1] to set.
        if (seq1Werte.size() > 0 && seq2Werte.size() > 0)
            directionMatrix[1][1] = Direction.directionLeftUp;
    }

}
