; A made-up execution history: "task:" opens an episode, "N: FLAG operator params" are its steps.
task: go to the kitchen
0: E move hall corridor
1: E move corridor kitchen
task: find the mug
0: E look-for mug kitchen
1: F report mug
