/*
 * Repository listing the architectures of a model, with a link to its DocumentRoot. Both features
 * are read through eDynamicGet, because the static feature count of 0 makes them dynamic.
 */
package aoadl.impl;

import aoadl.AoadlPackage;
import aoadl.Architecture;
import aoadl.ArchitectureRepository;
import aoadl.DocumentRoot;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * The implementation of ArchitectureRepository; its features are kept reflectively, through eDynamicGet and
 * eDynamicSet.
 */
public class ArchitectureRepositoryImpl extends MinimalEObjectImpl.Container implements ArchitectureRepository {
	protected ArchitectureRepositoryImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AoadlPackage.Literals.ARCHITECTURE_REPOSITORY;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@SuppressWarnings("unchecked")
	public EList<Architecture> getArchitectures() {
		// The list is live. Because resolve is true, proxy elements are resolved as they are read.
		return (EList<Architecture>)eDynamicGet(AoadlPackage.ARCHITECTURE_REPOSITORY__ARCHITECTURES, true, true);
	}

	public DocumentRoot getOwnerDocumentRoot() {
		return (DocumentRoot)eDynamicGet(AoadlPackage.ARCHITECTURE_REPOSITORY__OWNER_DOCUMENT_ROOT, true, true);
	}
}
