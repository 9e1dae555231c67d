package aoadl;

/**
 * An interface, classified by an interface of a conceptual model.
 */
public interface Interface extends ArchitecturalElement {
	/**
	 * The classifying interface of a conceptual model; no setter is declared here.
	 */
	Interface getClassifier();
}
