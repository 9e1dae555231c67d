package aoadl;

import org.eclipse.emf.cdo.CDOObject;
import org.eclipse.emf.common.util.EList;

/**
 * Holds the architectures of a model.
 */
public interface ArchitectureRepository extends CDOObject {
	EList<Architecture> getArchitectures();

	/**
	 * The document root that holds this repository, feature 1 of the class.
	 */
	DocumentRoot getOwnerDocumentRoot();
}
