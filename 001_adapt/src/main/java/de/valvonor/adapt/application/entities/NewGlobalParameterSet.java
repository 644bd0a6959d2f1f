package de.valvonor.adapt.application.entities;

/**
 * Extension of {@link ParameterSetWithGapCost} for inclusion of the new rating formula
 * based on a relative sigma value.
 */
public class NewGlobalParameterSet extends ParameterSetWithGapCost
{
    private double relsigma;
    
    /**
     * The argument order is relsigma then gapCost, the reverse of OldParameterSet, where gapCost
     * comes first.
     */
    public NewGlobalParameterSet(double relsigma, double gapCost)
    {
        super(gapCost);
        this.relsigma = relsigma;
    }
    
    public void setRelsigma(double relsigma)
    {
        this.relsigma = relsigma;
    }
    
    public double getRelsigma()
    {
        return relsigma;
    }
    
    @Override
    public String toString()
    {
        return "GapCost=" + getGapCost() +
               ", RelSigma=" + getRelsigma();
    }

}
