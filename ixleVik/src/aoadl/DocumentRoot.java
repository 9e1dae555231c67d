package aoadl;

import org.eclipse.emf.cdo.CDOObject;

/**
 * The root of an AOADL model: its repositories, and whether it is a conceptual model (CM).
 */
public interface DocumentRoot extends CDOObject {
	InterfaceRepository getInterfaceRepository();

	ComponentRepository getComponentRepository();

	ConnectorRepository getConnectorRepository();

	ArchitectureRepository getArchitectureRepository();

	/**
	 * True for a conceptual model, whose elements classify those of other models.
	 */
	boolean isCM();
}
