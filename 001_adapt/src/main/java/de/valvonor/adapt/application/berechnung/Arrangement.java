/*
 * Computes, on its own thread, an alignment score for every unordered pair of the given sequences
 * and for each data type, then hands the collected results to the controller. run builds one cost
 * matrix and one direction matrix and lends them to every aligner it creates, so pairs are scored
 * one after another without new allocation. Another thread may poll getProgress and may call
 * cancelCalculation, which stops the loops after the current pair and suppresses delivery of the
 * results.
 */
package de.valvonor.adapt.application.berechnung;

import de.valvonor.adapt.application.MainCTRL;
import de.valvonor.adapt.application.entities.ArrangementResult;
import de.valvonor.adapt.application.entities.Direction;
import de.valvonor.adapt.application.entities.NewGlobalParameterSet;
import de.valvonor.adapt.application.entities.OldParameterSet;
import de.valvonor.adapt.application.entities.ParameterSetWithGapCost;
import de.valvonor.adapt.application.helper.Logger;
import de.valvonor.adapt.entities.DataType;
import de.valvonor.adapt.entities.Sequence;

import java.util.ArrayList;
import java.util.List;

public class Arrangement extends Thread {

    private int progress;
    private ParameterSetWithGapCost params;
    private boolean local;
    private List<ArrangementResult> arrangeList;
    private List<Sequence> seqList;
    private MainCTRL ctrl;
    private int berechnungen;
    private int score;
    /**
     * Volatile so a cancel requested from another thread is seen by the running loops.
     */
    private volatile boolean abbrechen;
    private double[][] costMatrix;
    private Direction[][] directionMatrix;

    public Arrangement(MainCTRL ctrl, List<Sequence> seqList, ParameterSetWithGapCost params, boolean local) {
        this.progress = 0;

        this.local = local;
        this.params = params;
        this.ctrl = ctrl;
        this.seqList = seqList;
        // Total work is the pair count times 4, e.g. 5 sequences give 10 pairs and 40; fewer than
        // two sequences give 0.
        berechnungen = ((seqList.size() - 1) * seqList.size()) / 2;
        berechnungen *= 4;
    }

    @Override
    public void run() {
        int bereitsBerechnet = 0;
        Logger.log(">>> INFO: application.ArrangementCalculator.run(): ArrangeCalculator starts running ... (" + berechnungen + " Alignments to calc)");
        Logger.log(">>> INFO: application.ArrangementCalculator.run(): " + params.toString());
        Logger.log(">>> INFO: application.ArrangementCalculator.run(): " + (local ? "local" : "global") + " Alignment ");

        // The shared matrices are sized from the longest CURV series, so no series of any data
        // type may be longer than that; an empty sequence list fails here.
        int matrixSize = seqList.get(0).getWerte(DataType.CURV).size();
        for (int i = 0; i < seqList.size(); i++) {
            if (matrixSize < seqList.get(i).getWerte(DataType.CURV).size()) {
                matrixSize = seqList.get(i).getWerte(DataType.CURV).size();
            }
        }

        this.costMatrix = new double[matrixSize + 1][matrixSize + 1];
        this.directionMatrix = new Direction[matrixSize + 1][matrixSize + 1];

        arrangeList = new ArrayList<ArrangementResult>();

        for (int i = 0; i < seqList.size() - 1; i++) {
            for (int j = i + 1; j < seqList.size() && !abbrechen; j++) {
                ArrangementResult arrange = new ArrangementResult();
                arrange.setSequence1(seqList.get(i));
                arrange.setSequence2(seqList.get(j));
                for (DataType dt : DataType.values()) {
                    GenericAlignment aligner;
                    if (local) {
                        // Local runs need an OldParameterSet and global runs a
                        // NewGlobalParameterSet; any other params type fails the cast.
                        aligner = GenericAlignment.local(seqList.get(i), seqList.get(j), dt, (OldParameterSet) params, costMatrix, directionMatrix);
                    } else {
                        aligner = GenericAlignment.global(seqList.get(i), seqList.get(j), dt, (NewGlobalParameterSet) params, costMatrix, directionMatrix);
                    }
                    aligner.onlyScore();
                    arrange.setzWert(dt, aligner.getResult().getScore());
                }
                arrangeList.add(arrange);
                bereitsBerechnet += 4;

                // Each pair adds 4, e.g. 3 of 6 pairs done gives 12 of 24, so 50; 100 is held back
                // until the loops end.
                progress = Math.round((float) bereitsBerechnet / berechnungen * 100);
                if (progress == 100) {
                    progress = 99;
                }
            }
            if (abbrechen) {
                break;
            }
        }
        progress = 100;
        try {
            sleep(100l);
        } catch (InterruptedException e) {
        }

        if (!abbrechen) {
            ctrl.pushWithArrangements(arrangeList);
        }
    }

    public int getProgress() {
        return progress;
    }


    public int getBerechnungen() {
        return berechnungen;
    }



    public void cancelCalculation() {
        abbrechen = true;
    }
}
