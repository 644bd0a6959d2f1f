package de.valvonor.adapt.application.entities;

/**
 * Extension of {@link ParameterSetWithGapCost} for inclusion of the old rating formula that is unmodified implemented
 * of Needleman-Wunsch-algorithm.
 */
public class OldParameterSet extends ParameterSetWithGapCost
{
    /**
     * Costs are minimised in the fill, so matchCost has to be below misMatchCost for matches to be
     * preferred.
     */
    private double matchCost;
    private double misMatchCost;
    /**
     * Share (0 to 1) of the maximal difference below which two values count as a match.
     */
    private double relAngleDiff;
    
    /**
     * Leaves all costs and relAngleDiff at 0 until the setters are called.
     */
    public OldParameterSet()
    {
        super();
    }
    
    public OldParameterSet(double gapCost, double matchCost, double misMatchCost, double relAngleDiff)
    {
        super(gapCost);
        
        this.matchCost = matchCost;
        this.misMatchCost = misMatchCost;
        this.relAngleDiff = relAngleDiff;
    }
    
    public double getRelAngleDiff()
    {
        return relAngleDiff;
    }

    public void setRelAngleDiff(double relAngleDiff)
    {
        this.relAngleDiff = relAngleDiff;
    }
    
    public double getMatchCost()
    {
        return matchCost;
    }
    
    
    public void setMatchCost(double matchCost)
    {
        this.matchCost = matchCost;
    }

    
    public double getMisMatchCost()
    {
        return misMatchCost;
    }

    
    public void setMisMatchCost(double misMatchCost)
    {
        this.misMatchCost = misMatchCost;
    }

    
    @Override
    public String toString()
    {
        return "GapCost=" + getGapCost() +
               ", MatchCost=" + getMatchCost() +
               ", MismatchCost=" + getMisMatchCost() +
               ", RelAngleDiff=" + getRelAngleDiff();
    }
}
