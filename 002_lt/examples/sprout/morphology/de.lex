%% word, count, then each tag with its count
Das	9	ART	7	PDS	2
ist	4	VAFIN	4
alt	2	ADJD	2
