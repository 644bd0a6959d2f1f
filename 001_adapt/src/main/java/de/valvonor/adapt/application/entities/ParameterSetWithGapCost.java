/*
 * Holds the gap cost shared by the parameter subclasses; OldGlobalAlignment adds it once for each
 * left or up step.
 */
package de.valvonor.adapt.application.entities;

/**
 * Parameter set for global pairwise-alignment with needleman-wunsch-algorithm. Contains attribut gapCost.
 */
public class ParameterSetWithGapCost
{
    private double gapCost;
    
    /**
     * Leaves gapCost at its default 0.0 until setGapCost is called.
     */
    public ParameterSetWithGapCost()
    {
        super();
    }
    
    public ParameterSetWithGapCost(double gapCost)
    {
        this.gapCost = gapCost;
    }
    
    public double getGapCost() {
        return gapCost;
    }

    public void setGapCost(double gapCost) {
        this.gapCost = gapCost;
    }
}
