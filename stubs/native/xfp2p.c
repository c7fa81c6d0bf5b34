/* Stand-in for the P2P engine library libxfp2p (filled in by WP-BUILD+ENGINE). */
