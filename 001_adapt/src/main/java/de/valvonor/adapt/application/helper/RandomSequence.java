package de.valvonor.adapt.application.helper;

import de.valvonor.adapt.entities.DataType;
import de.valvonor.adapt.entities.Sequence;

import java.util.Random;

public class RandomSequence {

	/**
	 * Weights for the roll of nextInt(100) in buildRandomMode. With the <= tests, A gets 0..45
	 * (46%), T 46..88 (43%), G 89..96 (8%) and C 97..99 (3%).
	 */
	private final int adeninProbability = 45;
	private final int thyminProbability = 43;
	private final int guaninProbability = 8;
	private int length;
	private String name;
	private Sequence sequence;

	public final static int RANDOM_MODE = 0;
	public final static int BLOCK_MODE = 1;
	public final static int SEQUENCE_PROBABILITY_MODE = 2;
	public final static int SEQUENCE_BLOCK_MODE_RANDOM = 3;
	public final static int SEQUENCE_BLOCK_MODE_05 = 4;
	public final static int SEQUENCE_BLOCK_MODE_10 = 5;
	public final static int SEQUENCE_BLOCK_MODE_25 = 6;
	public final static int SEQUENCE_BLOCK_MODE_50 = 7;

	public RandomSequence(String name, int length, int mode) {
		this.name = name;
		this.length = length;
		buildSequence(mode);
	}

	public RandomSequence(Sequence seq, String name, int mode) {
		sequence = seq;
		this.name = name;
		// The length is the number of CURV values in the given sequence. Every mode
		// replaces the field with a newly built Sequence; the given one stays as it is.
		this.length = seq.getWerte(DataType.CURV).size();
		buildSequence(mode);
	}

	public Sequence getRandomSequence() {
		return sequence;
	}

	/**
	 * Modes are the int constants above. Any other value builds nothing, so getRandomSequence
	 * returns whatever was set before, which is null for the first constructor.
	 */
	private void buildSequence(int mode) {
		switch (mode) {
		case RANDOM_MODE:
			buildRandomMode();
			break;
		case BLOCK_MODE:
			buildBlockMode();
			break;
		case SEQUENCE_PROBABILITY_MODE:
			buildSeqProbabilityMode();
			break;
		case SEQUENCE_BLOCK_MODE_RANDOM:
			buildSeqBlockRandomMode();
			break;
		case SEQUENCE_BLOCK_MODE_05:
			buildSeqBlock05Mode();
			break;
		case SEQUENCE_BLOCK_MODE_10:
			buildSeqBlock10Mode();
			break;
		case SEQUENCE_BLOCK_MODE_25:
			buildSeqBlock25Mode();
			break;
		case SEQUENCE_BLOCK_MODE_50:
			buildSeqBlock50Mode();
			break;
		default:
			break;
		}
	}

	/**
	 * A random sequence of the chosen one's length. Each base is drawn from a random position of the
	 * chosen sequence, so the base probabilities are its base frequencies.
	 */
	private void buildSeqProbabilityMode() {
		String acids = sequence.getAcidsAsString();
		Random random = new Random();
		String seqString = "";
		for (int i = 0; i < length; i++)
			seqString = seqString + acids.charAt(random.nextInt(acids.length()));
		sequence = new Sequence();
		sequence.setServerRequestSequenceString(seqString);
		sequence.setName(name + "_(SPM)");
	}

	private void buildSeqBlockRandomMode() {
		buildBlockMode(sequence.getAcidsAsString(), 0, "_(SBM)");
	}

	private void buildSeqBlock50Mode() {
		buildBlockMode(sequence.getAcidsAsString(), 50, "_(SBM50)");
	}

	private void buildSeqBlock10Mode() {
		buildBlockMode(sequence.getAcidsAsString(), 10, "_(SBM10)");
	}

	private void buildSeqBlock25Mode() {
		buildBlockMode(sequence.getAcidsAsString(), 25, "_(SBM25)");
	}

	private void buildSeqBlock05Mode() {
		buildBlockMode(sequence.getAcidsAsString(), 5, "_(SBM5)");
	}

	/**
	 * Builds a random sequence, then runs length/10 rounds. Each round picks a block size in
	 * 1..length/4-1 and two starts at least blockSize+2 apart. nextInt needs a positive bound, so
	 * length must be at least 8.
	 */
	private void buildBlockMode() {
		buildRandomMode();
		buildBlockMode(sequence.getServerRequestSequenceString(), 0, "_(BM)");
	}

	/**
	 * Swaps blocks of seqString as buildBlockMode does, with blocks of fixedBlockSize bases, or of a
	 * random size where it is 0, and puts the result into a new Sequence. Where two blocks of that
	 * size no longer fit apart (length below 2*blockSize+4), no more blocks are swapped.
	 */
	private void buildBlockMode(String seqString, int fixedBlockSize, String suffix) {
		Random random = new Random();
		int pos1;
		int pos2 = 0;
		int blockSize;
		for (int i = 0; i < length / 10; i++) {
			blockSize = fixedBlockSize > 0 ? fixedBlockSize : random.nextInt(length / 4 - 1) + 1;
			if (length < 2 * blockSize + 4)
				break;
			do {
				pos1 = random.nextInt(length - blockSize - 1) + 1;
				pos2 = random.nextInt(length - blockSize - 1) + 1;
			} while (Math.abs(pos1 - pos2) < blockSize + 2);
			seqString = vertausche(seqString, pos1, pos2, blockSize);

		}
		sequence = new Sequence();
		sequence.setServerRequestSequenceString(seqString);
		sequence.setName(name + suffix);
	}

	/**
	 * The caller keeps the two starts at least blockSize+2 apart, so the blocks do not overlap and
	 * the middle substring runs from the end of the first block to the start of the second, e.g.
	 * pos1=1, pos2=5, blockSize=2 gives substring(3, 5). The length stays the same.
	 */
	private String vertausche(String seqString, int pos1, int pos2, int blockSize) {
		String newString = "";
		String block1;
		String block2 = "";
		if (pos1 < pos2) {
			block1 = seqString.substring(pos1, pos1 + blockSize);
			block2 = seqString.substring(pos2, pos2 + blockSize);
			newString += seqString.substring(0, pos1);
			newString += block2;
			newString += seqString.substring(pos1 + blockSize, pos2);
			newString += block1;
			newString += seqString.substring(pos2 + blockSize);
		} else {
			block1 = seqString.substring(pos2, pos2 + blockSize);
			block2 = seqString.substring(pos1, pos1 + blockSize);
			newString += seqString.substring(0, pos2);
			newString += block2;
			newString += seqString.substring(pos2 + blockSize, pos1);
			newString += block1;
			newString += seqString.substring(pos1 + blockSize);
		}
		return newString;
	}

	private void buildRandomMode() {
		String seqString = "";
		Random random = new Random();
		int number = 0;
		for (int i = 0; i < length; i++) {
			number = random.nextInt(100);
			if (number <= adeninProbability)
				seqString = seqString + "A";
			else if (number <= adeninProbability + thyminProbability && number > adeninProbability)
				seqString = seqString + "T";
			else if (number <= adeninProbability + thyminProbability + guaninProbability && number > adeninProbability + thyminProbability)
				seqString = seqString + "G";
			else
				seqString = seqString + "C";
		}
		sequence = new Sequence();
		sequence.setServerRequestSequenceString(seqString);
		sequence.setName(name + "_(RM)");
	}

}
