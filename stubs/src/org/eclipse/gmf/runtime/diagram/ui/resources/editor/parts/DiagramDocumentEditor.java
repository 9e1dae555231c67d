package org.eclipse.gmf.runtime.diagram.ui.resources.editor.parts;

import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.ui.part.EditorPart;

/**
 * Plain stand-in for GMF's diagram editor, a diagram renderer that no reachable registry serves.
 * Nothing here opens a diagram; the code only asks an open one for its diagram.
 */
public abstract class DiagramDocumentEditor extends EditorPart {
	public abstract Diagram getDiagram();
}
