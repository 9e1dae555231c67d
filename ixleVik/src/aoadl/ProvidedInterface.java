package aoadl;

/**
 * A port that provides its interface role.
 */
public interface ProvidedInterface extends InterfaceCompositeComponent {
}
