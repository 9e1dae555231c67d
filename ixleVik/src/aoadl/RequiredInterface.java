package aoadl;

/**
 * A port that requires its interface role.
 */
public interface RequiredInterface extends InterfaceCompositeComponent {
}
