/*
 * Draws a small 350 by 140 pixel preview of one sequence's value series for a single `DataType`,
 * as a black two-pixel line. Vertical scaling stretches that type's minimum to the bottom edge and
 * its maximum to the top. The constructor precomputes a minimum and maximum for each visible type
 * with data, plus one horizontal scale; `paint` only reads those maps for the type the canvas was
 * built with.
 */
package de.valvonor.adapt.gui.canvas;

import de.valvonor.adapt.entities.DataType;
import de.valvonor.adapt.entities.Sequence;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.JPanel;

public class PreviewCanvas extends JPanel {

  private static final long serialVersionUID = 5776946334821870858L;
  private static final float SIZE_X = 350f;
  private static final int SIZE_Y = 140;

  private Float XSpread;
  private Map<DataType, Float> YMin;
  private Map<DataType, Float> YMax;

  private Sequence seq;
  private DataType dt;

  public PreviewCanvas(Sequence seq, DataType dt) {
    this.seq = seq;
    this.dt = dt;
    YMax = new EnumMap<DataType, Float>(DataType.class);
    YMin = new EnumMap<DataType, Float>(DataType.class);
    calculateDynValues(seq);

    setPreferredSize(new Dimension((int) SIZE_X, SIZE_Y));
    setOpaque(true);
    setBackground(Color.WHITE);
  }

  @Override
  public void paint(Graphics g) {

    float currentWert;
    float lastWert = 0;

    // Fills the white background first, as the panel is opaque.
    super.paint(g);
    g.setColor(Color.BLACK);

    Graphics2D g2d = (Graphics2D) g;
    // Two-pixel stroke for the preview line; the cast relies on Swing passing a `Graphics2D`.
    g2d.setStroke(new BasicStroke(2.0f));

    for (int i = 0; i < seq.getWerte(dt).size(); i++) {
      currentWert = seq.getWerte(dt).get(i);

      // The first point only seeds `lastWert`; each later point draws the segment from its
      // predecessor.
      if ( i != 0)
        g.drawLine(wert2x(i - 1), wert2y(lastWert, dt), wert2x(i), wert2y(currentWert, dt));

      lastWert = currentWert;
    }

  }

  private int wert2y(float w, DataType dt) {
    // The minimum maps to y 139 and the maximum to y 1. For example, with min 0 and max 69, the
    // scale is 138 / 69 = 2, so the value 34.5 gives 140 - round(1 + 69) = 70.
    return ( SIZE_Y - Math.round(1 + (w - YMin.get(dt)) * (138 / (YMax.get(dt) - YMin.get(dt)))));

  }

  private int wert2x(int xPos) {
    return ( Math.round(xPos * XSpread));
  }

  private void calculateDynValues(Sequence seq1) {

    for (DataType mdt : DataType.visibleValues()) {

      // Types with an empty series get no map entries.
      if ( !seq1.getWerte(mdt).isEmpty()) {
        // The maximum starts at 0 while the minimum starts at the first value, so a series of only
        // negative values gets a maximum of 0.
        float maxY = 0;
        float minY = seq1.getWerte(mdt).get(0);
        float actY = 0;
        for (int i = 0; i < seq1.getWerte(mdt).size(); i++) {

          actY = seq1.getWerte(mdt).get(i);

          if ( actY > maxY)
            maxY = actY;
          if ( actY < minY)
            minY = actY;
        }
        YMax.put(mdt, maxY);
        YMin.put(mdt, minY);
        // The horizontal scale always comes from the GC series length, whatever type is being
        // scanned; for example, 175 GC values give 2 pixels per position.
        XSpread = SIZE_X / seq1.getWerte(DataType.GC).size();
      }
    }
  }
}
