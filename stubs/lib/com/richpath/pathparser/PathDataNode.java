// Stand-in for RichPath's path parser (com.github.tarek360:richpath, not served by the registries
// reached here): one SVG path command and its numbers, and the call that draws a list of them into
// a Path. Commands M L H V C S Q T Z, absolute (upper case) and relative (lower case); A is drawn
// as a line to its end point.
package com.richpath.pathparser;

import android.graphics.Path;

public class PathDataNode {
  private final char type;
  private final float[] params;

  public PathDataNode(char type, float[] params) {
    this.type = type;
    this.params = params;
  }

  public static void nodesToPath(PathDataNode[] nodes, Path path) {
    // Pen, subpath start and last control point, in absolute coordinates.
    float[] at = new float[6];
    char previous = 'M';
    for (PathDataNode node : nodes) {
      node.draw(path, at, previous);
      previous = node.type;
    }
  }

  private void draw(Path path, float[] at, char previous) {
    boolean rel = Character.isLowerCase(type);
    char cmd = Character.toUpperCase(type);
    float ox = rel ? at[0] : 0f;
    float oy = rel ? at[1] : 0f;
    float[] p = params;
    switch (cmd) {
      case 'Z':
        path.close();
        at[0] = at[2];
        at[1] = at[3];
        return;
      case 'M':
        for (int i = 0; i + 1 < p.length; i += 2) {
          float x = (rel ? at[0] : 0f) + p[i];
          float y = (rel ? at[1] : 0f) + p[i + 1];
          if (i == 0) {
            path.moveTo(x, y);
            at[2] = x;
            at[3] = y;
          } else {
            path.lineTo(x, y);
          }
          at[0] = x;
          at[1] = y;
        }
        return;
      case 'L':
      case 'A':
        // Unlike the library, which draws real arcs, this stub skips an arc's radii, rotation and
        // flags and uses only the last two of each seven numbers.
        int step = cmd == 'L' ? 2 : 7;
        for (int i = 0; i + step - 1 < p.length; i += step) {
          float x = (rel ? at[0] : 0f) + p[i + step - 2];
          float y = (rel ? at[1] : 0f) + p[i + step - 1];
          path.lineTo(x, y);
          at[0] = x;
          at[1] = y;
        }
        return;
      case 'H':
        for (float v : p) {
          at[0] = (rel ? at[0] : 0f) + v;
          path.lineTo(at[0], at[1]);
        }
        return;
      case 'V':
        for (float v : p) {
          at[1] = (rel ? at[1] : 0f) + v;
          path.lineTo(at[0], at[1]);
        }
        return;
      case 'C':
        for (int i = 0; i + 5 < p.length; i += 6) {
          ox = rel ? at[0] : 0f;
          oy = rel ? at[1] : 0f;
          path.cubicTo(ox + p[i], oy + p[i + 1], ox + p[i + 2], oy + p[i + 3], ox + p[i + 4], oy + p[i + 5]);
          at[4] = ox + p[i + 2];
          at[5] = oy + p[i + 3];
          at[0] = ox + p[i + 4];
          at[1] = oy + p[i + 5];
        }
        return;
      case 'S':
        for (int i = 0; i + 3 < p.length; i += 4) {
          ox = rel ? at[0] : 0f;
          oy = rel ? at[1] : 0f;
          boolean smooth = "CcSs".indexOf(previous) >= 0;
          float cx = smooth ? 2 * at[0] - at[4] : at[0];
          float cy = smooth ? 2 * at[1] - at[5] : at[1];
          path.cubicTo(cx, cy, ox + p[i], oy + p[i + 1], ox + p[i + 2], oy + p[i + 3]);
          at[4] = ox + p[i];
          at[5] = oy + p[i + 1];
          at[0] = ox + p[i + 2];
          at[1] = oy + p[i + 3];
          previous = 'S';
        }
        return;
      case 'Q':
        for (int i = 0; i + 3 < p.length; i += 4) {
          ox = rel ? at[0] : 0f;
          oy = rel ? at[1] : 0f;
          path.quadTo(ox + p[i], oy + p[i + 1], ox + p[i + 2], oy + p[i + 3]);
          at[4] = ox + p[i];
          at[5] = oy + p[i + 1];
          at[0] = ox + p[i + 2];
          at[1] = oy + p[i + 3];
        }
        return;
      case 'T':
        for (int i = 0; i + 1 < p.length; i += 2) {
          ox = rel ? at[0] : 0f;
          oy = rel ? at[1] : 0f;
          boolean smooth = "QqTt".indexOf(previous) >= 0;
          float cx = smooth ? 2 * at[0] - at[4] : at[0];
          float cy = smooth ? 2 * at[1] - at[5] : at[1];
          path.quadTo(cx, cy, ox + p[i], oy + p[i + 1]);
          at[4] = cx;
          at[5] = cy;
          at[0] = ox + p[i];
          at[1] = oy + p[i + 1];
          previous = 'T';
        }
        return;
      default:
        return;
    }
  }
}
