/*
 * Scores a global alignment whose diagonal value depends on how close two values are, relative to
 * a noise width and to the mean of the two series maxima. preCalculate extends the range search
 * with these two quantities, fillMatrix takes the highest of the three neighbour options without
 * clamping, and the inherited traceback reads the end cell.
 */
package de.valvonor.adapt.application.berechnung;

import de.valvonor.adapt.application.entities.Direction;
import de.valvonor.adapt.application.entities.NewGlobalParameterSet;
import de.valvonor.adapt.application.entities.Pair;
import de.valvonor.adapt.entities.DataType;
import de.valvonor.adapt.entities.Sequence;

public class NewGlobalAlignment extends GlobalAlignment {

	protected double sigma_noise;
	protected double avgmaxforce;
	private NewGlobalParameterSet params;

	public NewGlobalAlignment(Pair<Sequence> seq12, DataType dt, NewGlobalParameterSet params) {
		super(seq12, dt, params);
		this.params = params;
	}

	public NewGlobalAlignment(Sequence sequence1, Sequence sequence2, DataType dt, NewGlobalParameterSet params) {
		super(sequence1, sequence2, dt, params);
		this.params = params;
	}

	public NewGlobalAlignment(Sequence sequence1, Sequence sequence2, DataType dt, NewGlobalParameterSet params, double[][] cm, Direction[][] dm) {
		super(sequence1, sequence2, dt, params, cm, dm);
		this.params = params;
	}

	@Override
	protected void fillMatrix() {
		for (int i = 1; i <= seq1Werte.size(); i++) {
            for (int j = 1; j <= seq2Werte.size(); j++) {

                double costLeft = costMatrix[i][j - 1] + params.getGapCost();
                double costUp = costMatrix[i - 1][j] + params.getGapCost();

                double costLeftUp = costMatrix[i - 1][j - 1] + calculateM(i - 1, j - 1);

                // Ties favour the diagonal, then up, as left needs to beat both others strictly.
                if (costLeft > costUp && costLeft > costLeftUp) {
                    costMatrix[i][j] = costLeft;
                    directionMatrix[i][j] = Direction.directionLeft;
                } else if (costUp > costLeftUp) {
                    costMatrix[i][j] = costUp;
                    directionMatrix[i][j] = Direction.directionUp;
                } else {
                    costMatrix[i][j] = costLeftUp;
                    directionMatrix[i][j] = Direction.directionLeftUp;
                }
            }
        }
	}

	@Override
	protected void preCalculate() {
		super.preCalculate();
		// Mean of the two maxima, e.g. 3 and 5 give 4.
		this.avgmaxforce = (this.max1 + this.max2) / 2.0f;
		// Noise width is a multiple of the base for the data type, e.g. relsigma 0.5 on CURV
		// gives 1.0725.
		this.sigma_noise = this.params.getRelsigma() * getSigmaBase();
	}
	
	private double calculateM(int i, int j) {
		double absdiff = Math.abs(seq1Werte.get(i) - seq2Werte.get(j));
		
		// Within twice the noise width the pair earns up to 1, beyond it a penalty; with mean
		// maximum 4 and width 1, a difference of 1 gives 0.75 and 3 gives -0.75.
		if ( absdiff <= (2 * sigma_noise) ) {
			return 1.0 - absdiff/avgmaxforce;
		} else {
			return -(absdiff/avgmaxforce);
		}
		
	}

	/**
	 * Data types without a base here throw, so only BEND, CURV, GC, CMPX and THETA can be aligned
	 * globally.
	 */
	private double getSigmaBase() {
		switch (this.dt) {
			case BEND:
				return 0.48;
			case CURV:
				return 2.145;
			case GC:
				return 0.077;
			case CMPX:
				return 0.051;
			case THETA:
				return 0.105;
				
			default:
				throw new RuntimeException("Sigma-Basis wurde nicht definiert.");
		}
	}
}
