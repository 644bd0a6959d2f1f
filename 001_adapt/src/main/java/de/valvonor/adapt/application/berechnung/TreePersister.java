/*
 * Writes a tree of ITreeNode objects as a phyloXML document into the working directory. persist
 * builds the whole text in memory, starting with the XML header and root elements. It lets
 * buildpart walk the tree depth-first, left branch before right, and the finished string then
 * replaces any file of that name.
 */
package de.valvonor.adapt.application.berechnung;

import de.valvonor.adapt.application.entities.ITreeNode;
import de.valvonor.adapt.application.entities.TreeBlatt;
import de.valvonor.adapt.application.entities.TreeNode;
import de.valvonor.adapt.entities.DataType;
import de.valvonor.adapt.xmlloader.WorkingDir;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Auslagerung der Persistierung des Alignment-Baumes
 */
public class TreePersister
{
    public static void persist(ITreeNode node, String fn) throws IOException
    {
        StringBuilder erg = new StringBuilder();
        erg.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        erg.append("<phyloxml xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.phyloxml.org http://www.phyloxml.org/1.10/phyloxml.xsd\" xmlns=\"http://www.phyloxml.org\">");
        erg.append("<phylogeny rooted=\"false\">");
        buildpart(node, erg);
        erg.append("</phylogeny></phyloxml>");

        // fn is resolved against WorkingDir.get(), and a file already there is deleted before the
        // new one is written.
        File f = new File(WorkingDir.get(), fn);
        if(f.exists())
        {
            f.delete();
        }
        // Written as UTF-8, the encoding the header declares; the writer is closed on failure too.
        try(FileWriter fw = new FileWriter(f, StandardCharsets.UTF_8))
        {
            fw.append(erg);
        }
    }

    private static void buildpart(ITreeNode node, StringBuilder sb)
    {
        sb.append("<clade>");
        // Leaves get their sequence name and one property per DataType; any node that is not a
        // TreeBlatt is cast to TreeNode, so another ITreeNode type would throw ClassCastException.
        if(node instanceof TreeBlatt)
        {
            TreeBlatt blatt = (TreeBlatt)node;
            sb.append("<name>");
            sb.append(escapeXml(blatt.getData().getName()));
            sb.append("</name>");
            for(DataType dt : DataType.values())
            {
                sb.append("<property datatype=\"xsd:string\" ref=\"biodna:");
                sb.append(dt.name());
                sb.append("\" applies_to=\"clade\">");
                List<Float> werte = blatt.getData().getWerte(dt);
                // Each value is followed by a space, so [1.0, 2.5] becomes "1.0 2.5 " and an empty
                // list gives an empty property.
                for(float w : werte)
                {
                    sb.append(w);
                    sb.append(' ');
                }
                sb.append("</property>");
            }
        }
        else
        {
            // Inner nodes carry the join distance as their name, followed by the two subtrees
            // nested inside this clade.
            sb.append("<name>");
            sb.append(((TreeNode)node).getAbstand());
            sb.append("</name>");
            buildpart(((TreeNode)node).getLinkerAst(), sb);
            buildpart(((TreeNode)node).getRechterAst(), sb);
        }
        sb.append("</clade>");
    }

    /**
     * Maskiert XML-Sonderzeichen in Textinhalten.
     */
    private static String escapeXml(String text)
    {
        // A null name is passed through, and StringBuilder.append writes it as the text null.
        if(text == null)
        {
            return null;
        }
        // & is replaced first so the ampersands of the later entities are not escaped again:
        // "a<b&c" becomes "a&lt;b&amp;c".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
