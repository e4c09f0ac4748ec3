package Business;

/**
 * Placeholder for an italian dictionary, currently empty.
 */
class Italian {
}
