/*
 * Defines the dynamic-programming steps shared by the local and global alignments and fixes their
 * order: align fills the matrices and rebuilds the aligned sequences, while onlyScore fills them
 * and derives just the score. The subclass hooks pass data to one another through the protected
 * fields, so preCalculate must run before the matrix is filled and initResultSequences before
 * traceback. The static factories pick the subclass and can pass in matrices owned by the caller.
 */
package de.valvonor.adapt.application.berechnung;

import de.valvonor.adapt.application.entities.AlignmentResult;
import de.valvonor.adapt.application.entities.Direction;
import de.valvonor.adapt.application.entities.NewGlobalParameterSet;
import de.valvonor.adapt.application.entities.OldParameterSet;
import de.valvonor.adapt.application.entities.Pair;
import de.valvonor.adapt.entities.DataType;
import de.valvonor.adapt.entities.Sequence;

import java.util.List;

public abstract class GenericAlignment {
	/**
	 * Cell [i][j] holds the best value for the first i values of seq1 against the first j of seq2,
	 * so it needs at least one more row and column than the series lengths.
	 */
	protected double[][] costMatrix;
	/**
	 * Records for each cell which neighbour its value came from, for the traceback to follow back.
	 */
	protected Direction[][] directionMatrix;
	protected Sequence seq1;
	protected Sequence seq2;
	protected DataType dt;
	protected List<Float> seq1Werte;
	protected List<Float> seq2Werte;
	protected Sequence resSequence1;
	protected Sequence resSequence2;
	protected double score;
	/**
	 * Stays null until align or onlyScore has run; onlyScore leaves both result sequences null.
	 */
	protected AlignmentResult result; 
	
	public GenericAlignment(Pair<Sequence> seq12, DataType dt) {
		this(seq12.getFirst(), seq12.getSecond(), dt);
	}
	
	public GenericAlignment(Sequence sequence1, Sequence sequence2, DataType dt) {
		this(
			sequence1, sequence2, dt,
			new double[sequence1.getWerte(dt).size() + 1][sequence2.getWerte(dt).size() + 1],
			new Direction[sequence1.getWerte(dt).size() + 1][sequence2.getWerte(dt).size() + 1]
		);
	}

	/**
	 * Matrices given in may be larger than needed and may be reused across calls, since each run
	 * writes every cell it later reads.
	 */
	public GenericAlignment(Sequence sequence1, Sequence sequence2, DataType dt, double[][] cm, Direction[][] dm) {
		this.seq1 = sequence1;
		this.seq2 = sequence2;
		this.seq1Werte = seq1.getWerte(dt);
		this.seq2Werte = seq2.getWerte(dt);
		this.dt = dt;
		this.costMatrix = cm;
		this.directionMatrix = dm;
	}
	
	public final void align() {
		preCalculate();
		initMatrixRand();
		fillMatrix();
		initResultSequences();
		traceback();
		result = new AlignmentResult(resSequence1, resSequence2, score, 0.0f);
	}
	
	public final void onlyScore() {
		preCalculate();
		initMatrixRand();
		fillMatrix();
		tracebackOnlyScore();
		result = new AlignmentResult(null, null, score, 0.0f);
	}
	
	public final AlignmentResult getResult() {
		return result;
	}

	protected abstract void preCalculate();
	protected abstract void initResultSequences();
	protected abstract void initMatrixRand();
	protected abstract void fillMatrix();
	/**
	 * Traceback mit Aufbau der Ergebnissequenzen 
	 */
	protected abstract void traceback();
	/**
	 * Traceback für Score-Berechnung 
	 */
	protected abstract void tracebackOnlyScore();
	
	public static GenericAlignment global(Pair<Sequence> seq12, DataType dt, NewGlobalParameterSet params) {
		return new NewGlobalAlignment(seq12, dt, params);
	}
	
	public static GenericAlignment global(Sequence sequence1, Sequence sequence2, DataType dt, NewGlobalParameterSet params) {
		return new NewGlobalAlignment(sequence1, sequence2, dt, params);
	}
	
	public static GenericAlignment global(Sequence sequence1, Sequence sequence2, DataType dt, NewGlobalParameterSet params, double[][] cm, Direction[][] dm) {
		return new NewGlobalAlignment(sequence1, sequence2, dt, params, cm, dm);
	}
	
	public static GenericAlignment local(Pair<Sequence> seq12, DataType dt, OldParameterSet params) {
		return new LocalAlignment(seq12, dt, params);
	}
	
	public static GenericAlignment local(Sequence sequence1, Sequence sequence2, DataType dt, OldParameterSet params) {
		return new LocalAlignment(sequence1, sequence2, dt, params);
	}
	
	public static GenericAlignment local(Sequence sequence1, Sequence sequence2, DataType dt, OldParameterSet params, double[][] cm, Direction[][] dm) {
		return new LocalAlignment(sequence1, sequence2, dt, params, cm, dm);
	}
}
