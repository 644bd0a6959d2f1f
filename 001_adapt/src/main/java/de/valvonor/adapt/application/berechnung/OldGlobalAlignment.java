/*
 * Fills the dynamic-programming matrices of a global alignment with fixed match, mismatch and gap
 * costs, keeping the lowest total cost in each cell. The constructors hand everything to
 * GlobalAlignment and keep the parameters typed as OldParameterSet. fillMatrix then reads the
 * inherited value lists, costMatrix and maximalDifference, and writes costMatrix and
 * directionMatrix cell by cell, row by row.
 */
package de.valvonor.adapt.application.berechnung;

import de.valvonor.adapt.application.entities.Direction;
import de.valvonor.adapt.application.entities.OldParameterSet;
import de.valvonor.adapt.application.entities.Pair;
import de.valvonor.adapt.application.helper.Logger;
import de.valvonor.adapt.entities.DataType;
import de.valvonor.adapt.entities.Sequence;

/**
 * Extension of class {@link GlobalAlignment} for rating formula that is used in the original (unmodified) version of
 * the needleman-wunsch-algorithm.
 */
public class OldGlobalAlignment extends GlobalAlignment
{
    /**
     * Same object given to the superclass, kept with its narrower type so the match and mismatch
     * costs can be read.
     */
    private OldParameterSet params;
    
    protected OldGlobalAlignment(Pair<Sequence> seq12, DataType dt, OldParameterSet params)
    {
        super(seq12, dt, params);
        this.params = params;
    }
    
    protected OldGlobalAlignment(Sequence sequence1, Sequence sequence2, DataType dt, OldParameterSet params)
    {
        super(sequence1, sequence2, dt, params);
        
        this.params = params;
    }
    
    protected OldGlobalAlignment(Sequence sequence1, Sequence sequence2, DataType dt, OldParameterSet params,
            double[][] cm, Direction[][] dm)
    {
        super(sequence1, sequence2, dt, params, cm, dm);
        
        this.params = params;
    }

    @Override
    protected void fillMatrix()
    {
        double costLeft;
        double costUp;
        double costLeftUp;
        
        // Starts at 1 and reads index i-1 or j-1, so row 0 and column 0 of costMatrix must already
        // hold their start values; cell [i][j] covers the first i values of one list and the first
        // j of the other.
        for(int i = 1; i <= seq1Werte.size(); ++i)
            for(int j = 1; j <= seq2Werte.size(); ++j)
            {
                costLeft = costMatrix[i][j - 1] + params.getGapCost();
                costUp = costMatrix[i - 1][j] + params.getGapCost();
                costLeftUp = 0;
                
                try
                {
                    // Two values match when they differ by less than relAngleDiff percent of
                    // maximalDifference: with relAngleDiff 10 and maximalDifference 360 the bound
                    // is 36, so values 100 and 120 match.
                    if(Math.abs(seq1Werte.get(i - 1) - seq2Werte.get(j - 1)) <
                            params.getRelAngleDiff() * maximalDifference / 100)
                        costLeftUp = costMatrix[i - 1][j - 1] + params.getMatchCost();
                    else
                        costLeftUp = costMatrix[i - 1][j - 1] + params.getMisMatchCost();
                }
                catch(Exception e)
                {
                    // costLeftUp then stays 0, so the diagonal wins whenever both gap moves cost 0
                    // or more.
                    Logger.log(e.getMessage());
                }
                
                // Strict comparisons settle ties: the diagonal beats up and left, and up beats
                // left; with left 3, up 3 and diagonal 5, up is chosen.
                if(costLeft < costUp && costLeft < costLeftUp)
                {
                    costMatrix[i][j] = costLeft;
                    directionMatrix[i][j] = Direction.directionLeft;
                }
                else if(costUp < costLeftUp)
                {
                    costMatrix[i][j] = costUp;
                    directionMatrix[i][j] = Direction.directionUp;
                }
                else
                {
                    costMatrix[i][j] = costLeftUp;
                    directionMatrix[i][j] = Direction.directionLeftUp;
                }
            }
    }

}
