package aoadl;

/**
 * A connector role on the providing side.
 */
public interface ProvidedBoundedRole extends BoundedRole {
}
