package ixlevik.atl;

/**
 * Result codes for the ATL transformations; the transform methods return NO_ERROR, or
 * ERROR_TRANSFORMING_MODELS when loading, transforming or saving fails.
 */
public enum ATLTransformationError {
    NO_ERROR,
    INPUT_FILE_NOT_FOUND,
    ERROR_WRITING_OUTPUT_FILE,
    ERROR_COPYING_PROFILES,
    ERROR_TRANSFORMING_MODELS;
}
