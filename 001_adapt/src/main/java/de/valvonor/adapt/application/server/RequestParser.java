package de.valvonor.adapt.application.server;

import de.valvonor.adapt.application.helper.Logger;
import de.valvonor.adapt.entities.Sequence;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

/*
* This module takes the sequences (FASTA, either as string or file)
* and turns them into a list of validated DNA sequences
*/

public class RequestParser {

	private String parseString = null;
	private File parseFile = null;
	private static final int MAX_NUMBER_OF_SEQUENCES = 520;

	public RequestParser(String pString) {
		parseString = pString;
	}

	public RequestParser(File pFile) {
		parseFile = pFile;
	}

	/**
	 * Parses included sequences in parseString or parseFile depending on
	 * RequestParser(String Sequencestring) or RequestParser(File FileContainingSequence)
	 */	
	public ArrayList<Sequence> parse() {
		// Only the File constructor sets parseFile, so a parser built from a String takes the
		// string path.
		if (parseFile == null)
			return parseString();
		else
			return parseFile();
	}

	/**
	 * Parses sequence data from a FASTA file
	 *
	 * @return List of Sequences, or null if more sequences failed than passed
	 */
	private ArrayList<Sequence> parseFile() {
		long start;

		start = System.currentTimeMillis();
		try {
			BufferedReader br = new BufferedReader(new FileReader(parseFile));

			String s = null;
			int counter = 0;
			int failcounter = 0;

			ArrayList<Sequence> list = new ArrayList<Sequence>();
			while ((s = br.readLine()) != null) {
				// Lines before the first '>' header are skipped, and so are lines after a blank
				// line up to the next header.
				if (s.startsWith(">")) {
					Sequence seq = new Sequence();
					// The name is the header line without its leading '>'.
					String name = s.substring(1);
					String dna = "";
					String dnaREAD;

					// sequence lines run until the next empty line
					while ((dnaREAD = br.readLine()) != null
							&& !dnaREAD.equals(""))
						dna = dna + dnaREAD;

					if (validiere(dna)) {
						counter++;
						seq.setName(name);
						seq.setServerRequestSequenceString(dna);
						list.add(seq);
					} else
						failcounter++;
				}

			}
			br.close();

			long stop = System.currentTimeMillis();
			float div = (stop - start) / 1000f;

			Logger.log(">>> INFO: application.server.RequestParser.parseFile(); "
					+ counter
					+ " Sequences parsed in "
					+ div
					+ " sec ("
					+ failcounter + "  NOT vaild)");
			// A tie still returns the list, e.g. 2 valid and 2 invalid; an empty file (0 and 0)
			// returns an empty list.
			if (failcounter <= counter)
				return list;
			return null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A read error is printed and gives null, the same result as too many invalid sequences.
		return null;

	}

	/**
	 * Parses sequence data from a FASTA String
	 *
	 * @return List of Sequences, or null if not more sequences passed than failed
	 */
	private ArrayList<Sequence> parseString() {
		ArrayList<Sequence> list = new ArrayList<Sequence>();
		String[] splitSeq, seqDetails;
		int counter = 0, failcounter = 0;

		// Input that starts with '>' yields an empty first element, which the loop skips.
		splitSeq = parseString.split(">");

		for (int i = 0; i < splitSeq.length; i++) {
			// An empty piece after the first one, as from ">>", ends parsing and drops all later
			// records.
			if (splitSeq[i].equals("")) {
				if (i == 0)
					continue;
				else
					break;
			} else {
				seqDetails = splitSeq[i].split("\n");
				// A header with no sequence lines is skipped without counting as a failure.
				if (seqDetails.length < 2)
					continue;
				String dna = "";
				for (int k = 1; k < seqDetails.length; k++) {
					dna = dna + seqDetails[k];
				}
				if (validiere(dna)) {
					counter++;
					Sequence s = new Sequence();
					s.setName(seqDetails[0]);
					s.setServerRequestSequenceString(dna);
					list.add(s);
				}

				else {
					Logger.log(">>> ERROR: application.helper.RequestParser.parseString(): '"
							+ seqDetails[0] + "' is NOT valid !");
					Logger.log("+++ DEBUG: " + dna);
					failcounter++;
				}
			}
		}
		// Strictly more valid than invalid sequences are needed; a tie or empty input (0 vs 0)
		// returns null.
		if (counter > failcounter)
			return list;
		return null;
	}

	/**
	 * Validates whether submitted sequences are DNA (only A, C, G, T).
	 */
	private boolean validiere(String s) {
		// A null or empty sequence counts as invalid.
		if (s == null || s.equals(""))
			return false;

		for (int i = 0; i < s.length(); i++) {
			// Upper-casing makes the check case-insensitive, so "acgt" passes.
			s = s.toUpperCase();
			char aminosaeure = s.charAt(i);
			if (aminosaeure != 'A') {
				if (aminosaeure != 'C') {
					if (aminosaeure != 'G') {
						if (aminosaeure != 'T') {
							return false;
						}
					}
				}
			}
		}
		return true;
	}

}
