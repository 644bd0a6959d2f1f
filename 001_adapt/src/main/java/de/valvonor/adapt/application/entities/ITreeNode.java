package de.valvonor.adapt.application.entities;

/**
 * Stellt einen Knoten in einem Baum dar
 */
public interface ITreeNode
{

    /**
     * Liefert den linken Ast des Knoten.
     * 
     * @return linker Ast des Knotens
     */
    public ITreeNode getLinkerAst();

    /**
     * Liefert den rechten Ast des Knoten.
     * 
     * @return rechter Ast des Knotens
     */
    public ITreeNode getRechterAst();
    
}
