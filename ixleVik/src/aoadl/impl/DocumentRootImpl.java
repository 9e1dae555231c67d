/*
 * Root of a model, reaching the four repositories (interfaces, components, connectors and
 * architectures) and the CM flag. Every getter reads its feature with eDynamicGet, because the
 * static feature count of 0 makes those settings the only store. This class offers getters only,
 * so it reads a root but never fills one.
 */
package aoadl.impl;

import aoadl.AoadlPackage;
import aoadl.ArchitectureRepository;
import aoadl.ComponentRepository;
import aoadl.ConnectorRepository;
import aoadl.DocumentRoot;
import aoadl.InterfaceRepository;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * The implementation of DocumentRoot; its features are kept reflectively, through eDynamicGet and
 * eDynamicSet.
 */
public class DocumentRootImpl extends MinimalEObjectImpl.Container implements DocumentRoot {
	protected DocumentRootImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AoadlPackage.Literals.DOCUMENT_ROOT;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	public InterfaceRepository getInterfaceRepository() {
		// Returns null when the model has no interface repository set; the same holds for the
		// three repositories below.
		return (InterfaceRepository)eDynamicGet(AoadlPackage.DOCUMENT_ROOT__INTERFACE_REPOSITORY, true, true);
	}

	public ComponentRepository getComponentRepository() {
		return (ComponentRepository)eDynamicGet(AoadlPackage.DOCUMENT_ROOT__COMPONENT_REPOSITORY, true, true);
	}

	public ConnectorRepository getConnectorRepository() {
		return (ConnectorRepository)eDynamicGet(AoadlPackage.DOCUMENT_ROOT__CONNECTOR_REPOSITORY, true, true);
	}

	public ArchitectureRepository getArchitectureRepository() {
		return (ArchitectureRepository)eDynamicGet(AoadlPackage.DOCUMENT_ROOT__ARCHITECTURE_REPOSITORY, true, true);
	}

	public boolean isCM() {
		// The stored Boolean is unboxed here, so the CM feature must have a value when this is
		// called.
		return (Boolean)eDynamicGet(AoadlPackage.DOCUMENT_ROOT__CM, true, true);
	}
}
