package aoadl;

import org.eclipse.emf.ecore.EFactory;

/**
 * The factory of the AOADL model.
 */
public interface AoadlFactory extends EFactory {
	/**
	 * Created when the interface is first used. Only components and connectors can be created
	 * through it.
	 */
	AoadlFactory eINSTANCE = new aoadl.impl.AoadlFactoryImpl();

	Component createComponent();

	Connector createConnector();
}
