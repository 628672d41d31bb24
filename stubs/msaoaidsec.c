int msaoaidsec_stub = 1; /* Stand-in for the MSA OAID SDK native library, which OAIDHelper only loads. */
